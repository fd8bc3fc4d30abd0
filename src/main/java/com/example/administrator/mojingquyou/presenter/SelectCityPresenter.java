/*
 * Supplies a city picker with a fixed list of eleven city names and a one-entry history list.
 * getData pushes both to the view during construction; nothing is loaded from storage or the
 * network.
 */
package com.example.administrator.mojingquyou.presenter;

import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.presenter.contract.SelectCityContract;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class SelectCityPresenter extends RxPresenter implements SelectCityContract.Presenter {
    /**
     * Filled by getData, which only ever appends entries.
     */
    private List<String> datas = new ArrayList<>();
    private List<String> historyDatas = new ArrayList<>();

    SelectCityContract.View mView;

    public SelectCityPresenter(SelectCityContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        getData();
    }

    @Override
    public void getData() {

        String[] citys = {"杭州市", "宁波市", "温州市", "台州市",
                "嘉兴市", "湖州市", "绍兴市", "丽水市", "金华市",
                "衢州市", "舟山市"};
        int i = 0;
        for (i = 0; i < citys.length; i++) {
            datas.add(citys[i]);
        }
        mView.showData(datas);

        //热门历史记录
        String[] strings = new String[]{
                "杭州市"};
        // The history holds a single city, the same one that heads the main list.
        for (i = 0; i < strings.length; i++) {
            historyDatas.add(strings[i]);
        }
        mView.showHistoryData(historyDatas);

    }
}
