// Stand-in for the AMap SDK's PoiSearch: answers from amap/pois.json (type prefix, keyword, city, circle), answer on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.District;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The search runs on the calling thread and only the answer is posted, always with rCode 1000
     * (AMap's success code); AMap searches in the background and reports failures with other
     * codes.
     */
    public void searchPOIAsyn() {
        final Query q = query;
        final PoiResult result = new PoiResult(q, search(q, bound));
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query q, SearchBound bound) {
        List<PoiItem> all = District.load("pois.json", new TypeToken<List<PoiItem>>() {}.getType());
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : all) {
            // The keyword is matched only as a plain substring of the title, and the city is
            // ignored unless city limit is on; AMap matches keywords against more than the title
            // and otherwise ranks that city's results first.
            if (!matchesType(item.getTypeCode(), q.type)
                    || (q.keyword != null && !item.getTitle().contains(q.keyword))
                    || (q.cityLimit && !matchesCity(item, q.city))) {
                continue;
            }
            if (bound != null) {
                LatLonPoint c = bound.center;
                LatLonPoint p = item.getLatLonPoint();
                double d = District.distance(c.getLatitude(), c.getLongitude(), p.getLatitude(), p.getLongitude());
                if (d > bound.radius) {
                    continue;
                }
                item.setDistance((int) Math.round(d));
            }
            found.add(item);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        // 页码从0开始
        int from = Math.min(found.size(), Math.max(q.pageNum, 0) * q.pageSize);
        int to = Math.min(found.size(), from + q.pageSize);
        return new ArrayList<>(found.subList(from, to));
    }

    /** Types are "|"-separated codes or code prefixes ("05" = all food); an empty type matches all. */
    private static boolean matchesType(String typeCode, String types) {
        if (types == null || types.isEmpty()) {
            return true;
        }
        for (String t : types.split("\\|")) {
            if (!t.isEmpty() && typeCode.startsWith(t)) {
                return true;
            }
        }
        return false;
    }

    /** A city is given as its name (with or without 市) or an adcode. */
    private static boolean matchesCity(PoiItem item, String city) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        String name = item.getCityName();
        return name.equals(city) || name.equals(city + "市")
                || (city.matches("\\d{6}") && item.getAdCode().startsWith(city.replaceAll("0+$", "")));
    }

    public static class Query {

        private final String keyword;
        private final String type;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
