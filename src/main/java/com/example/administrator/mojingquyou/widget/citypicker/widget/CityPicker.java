/*
 * Reads a JSON array of provinces, each with a name and a city array whose entries have a name and
 * an area array of plain district names, and shows it in three linked wheels inside a full-screen
 * popup styled from a Builder. The constructor inflates and styles the layout, wires the buttons
 * and calls setUpData; changing the province wheel rebuilds the city and district adapters, and
 * changing the city wheel rebuilds the district adapter. cities() and districts() always read the
 * current wheel positions, so the order in which positions and adapters are set matters.
 */
package com.example.administrator.mojingquyou.widget.citypicker.widget;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.citypicker.adapter.WheelViewAdapter;
import com.example.administrator.mojingquyou.widget.citypicker.widget.Listener.OnWheelChangedListener;
import com.example.administrator.mojingquyou.widget.citypicker.widget.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Province / city / district picker: a popup at the bottom of the activity with three wheels
 * over the data in assets/citypicker_data.json. Confirm reports the three names to the
 * listener; cancel or a tap above the panel closes it.
 */
public class CityPicker implements CanShow, OnWheelChangedListener {

    /**
     * Asset read once per picker by loadData.
     */
    private static final String DATA_FILE = "citypicker_data.json";

    private final Context context;
    private final Builder builder;
    private final PopupWindow popupWindow;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;
    /**
     * Loaded in setUpData; an empty array when the asset is missing or not valid JSON.
     */
    private JSONArray provinces;
    private OnCityItemClickListener listener;

    public interface OnCityItemClickListener {
        /** province, city and district names */
        void onSelected(String... citySelected);
    }

    private CityPicker(Builder builder) {
        this.builder = builder;
        this.context = builder.context;
        View root = LayoutInflater.from(context).inflate(R.layout.popup_city_picker, null);
        root.setBackgroundColor(builder.backgroundPop);
        View titleBar = root.findViewById(R.id.city_picker_title_bar);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
        // Builder colour strings must be in a form such as #RRGGBB.
        titleBar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView title = (TextView) root.findViewById(R.id.city_picker_title);
        title.setTextColor(Color.parseColor(builder.titleTextColor));
        TextView confirm = (TextView) root.findViewById(R.id.city_picker_confirm);
        confirm.setTextColor(Color.parseColor(builder.confirmTextColor));
        TextView cancel = (TextView) root.findViewById(R.id.city_picker_cancel);
        cancel.setTextColor(Color.parseColor(builder.cancelTextColor));
        provinceWheel = (WheelView) root.findViewById(R.id.city_picker_province);
        cityWheel = (WheelView) root.findViewById(R.id.city_picker_city);
        districtWheel = (WheelView) root.findViewById(R.id.city_picker_district);

        // The popup covers the whole screen and takes focus; the dimming comes from the root's own
        // background colour set above.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The names are read from the wheels at the moment of the tap.
                    listener.onSelected(selectedNames());
                }
                hide();
            }
        });
        setUpData();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Steps run in dependency order: the province position is set before updateCities, because
     * cities() reads it, and the city position before updateDistricts. Each setCurrentItem uses
     * indexOf, so a Builder name that is null or not found selects the first entry.
     */
    private void setUpData() {
        provinces = loadData(context);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setVisibleItems(builder.visibleItems);
        }
        provinceWheel.setCyclic(builder.provinceCyclic);
        cityWheel.setCyclic(builder.cityCyclic);
        districtWheel.setCyclic(builder.districtCyclic);

        provinceWheel.setViewAdapter(new TextWheelAdapter(names(provinces, null)));
        provinceWheel.setCurrentItem(indexOf(provinces, builder.province));
        updateCities();
        cityWheel.setCurrentItem(indexOf(cities(), builder.city));
        updateDistricts();
        districtWheel.setCurrentItem(indexOf(districts(), builder.district));

        // Listeners are added last, so the set-up calls above do not reach onChanged; the district
        // wheel gets none because nothing depends on it.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change rebuilds the cities, which in turn rebuilds the districts, so the two
        // lower wheels never keep entries of the old province.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        }
    }

    private void updateCities() {
        cityWheel.setViewAdapter(new TextWheelAdapter(names(cities(), null)));
        updateDistricts();
    }

    private void updateDistricts() {
        districtWheel.setViewAdapter(new TextWheelAdapter(names(null, districts())));
    }

    /**
     * opt methods return null for a missing key or an index out of range, so a province without
     * cities, or an empty province list, yields an empty array rather than null.
     */
    private JSONArray cities() {
        JSONObject province = provinces.optJSONObject(provinceWheel.getCurrentItem());
        JSONArray city = province == null ? null : province.optJSONArray("city");
        return city == null ? new JSONArray() : city;
    }

    private JSONArray districts() {
        // The city wheel's position is read as it stands: if it lies past the end of a newly shown
        // city list, optJSONObject returns null and the district list is empty.
        JSONObject city = cities().optJSONObject(cityWheel.getCurrentItem());
        JSONArray area = city == null ? null : city.optJSONArray("area");
        return area == null ? new JSONArray() : area;
    }

    /**
     * Rebuilds the name lists from the current positions; pick turns an out-of-range position into
     * an empty name, so a province with no cities reports empty names for city and district.
     */
    private String[] selectedNames() {
        String[] province = names(provinces, null);
        String[] city = names(cities(), null);
        String[] district = names(null, districts());
        return new String[]{
                pick(province, provinceWheel.getCurrentItem()),
                pick(city, cityWheel.getCurrentItem()),
                pick(district, districtWheel.getCurrentItem())};
    }

    private static String pick(String[] names, int index) {
        return index >= 0 && index < names.length ? names[index] : "";
    }

    /**
     * Names of a list of {"name":..} objects, or of a list of plain strings.
     */
    private static String[] names(JSONArray objects, JSONArray strings) {
        // A non-null objects array wins; with both null the result is empty. Example: objects
        // [{"name":"A"},{"name":"B"}] gives [A, B], strings ["x"] gives [x].
        JSONArray array = objects != null ? objects : strings;
        String[] names = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = objects != null ? objects.optJSONObject(i).optString("name") : strings.optString(i);
        }
        return names;
    }

    /**
     * Accepts both shapes: objects are compared by their name field, anything else by
     * String.valueOf. A null name equals nothing, and a miss also returns 0, so the first entry is
     * the fallback.
     */
    private static int indexOf(JSONArray array, String name) {
        for (int i = 0; array != null && i < array.length(); i++) {
            Object item = array.opt(i);
            String itemName = item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item);
            if (itemName.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reads the asset fully into memory in 4 KB chunks, then decodes it as UTF-8 and parses it;
     * try-with-resources closes the stream. Any read or parse error is printed and gives an empty
     * array, which leaves all three wheels empty.
     */
    private static JSONArray loadData(Context context) {
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    @Override
    public void show() {
        // Needs an Activity context, since the popup is anchored to the activity's decor view;
        // with any other context show does nothing. The isShow check stops a second show of a
        // visible popup.
        if (!isShow() && context instanceof Activity) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void hide() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * No picker types are defined: the picker always shows the three wheels.
     */
    @Override
    public void setType(int type) {
    }

    @Override
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Wheel items as centred single-line text views.
     */
    private class TextWheelAdapter implements WheelViewAdapter {
        /**
         * The adapter never changes its items; a new adapter is set whenever a list changes.
         */
        private final String[] items;
        /**
         * Holds the observers the wheel registers and unregisters.
         */
        private final DataSetObservable observable = new DataSetObservable();

        TextWheelAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup viewParent) {
            // A recycled TextView is reused as is; anything else is replaced by a newly styled
            // one.
            TextView view = textView(convertView);
            view.setText(items[index]);
            return view;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup viewParent) {
            TextView view = textView(convertView);
            view.setText("");
            return view;
        }

        private TextView textView(View convertView) {
            if (convertView instanceof TextView) {
                return (TextView) convertView;
            }
            TextView view = new TextView(context);
            // setText on a recycled item relays it out, which reads its layout params
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            // maxLines rather than singleLine: a single-line (horizontally scrolling) text view
            // draws nothing while it is not attached, as the wheel draws its items
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
            view.setTextColor(builder.textColor);
            // itemPadding is in dp: 5 dp at a density of 3 gives 15 px above and below the text.
            int padding = (int) (builder.itemPadding * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            return view;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * textColor is an ARGB int, while the four colours after it are strings that the
         * constructor passes to Color.parseColor.
         */
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String titleTextColor = "#000000";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        /**
         * Semi-transparent black, drawn as the popup root's background.
         */
        private int backgroundPop = 0xa0000000;
        /**
         * Initial selection names; null selects the first entry of each wheel.
         */
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        /**
         * Number of rows each wheel shows at once.
         */
        private int visibleItems = 5;
        /** vertical padding of each item, in dp */
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        /** item text size, in sp */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /** colour over the screen around the panel */
        public Builder backgroundPop(int color) {
            this.backgroundPop = color;
            return this;
        }

        /** province shown first (by name) */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItems = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        /**
         * Builds the views and reads and parses the asset on the calling thread, so each build
         * repeats the file read.
         */
        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
