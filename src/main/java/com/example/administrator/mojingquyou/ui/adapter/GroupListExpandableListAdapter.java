/*
 * Backs an ExpandableListView of groups and their members, both held as string-keyed maps, with
 * childs holding one member list per group at the same index. Group rows show the title, the
 * member count and a Glide-loaded photo. Member rows show the nickname, the avatar and an owner
 * marker. A tap on a group's info view reports the whole group list and the row index to the
 * listener, if one is set.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;

import java.util.List;
import java.util.Map;

/**
 * My groups with their members. Group maps hold "title", "group_photo" (server path or URL) and
 * "group_type"; member maps hold "nickName", "ico" (full URL) and "group_member_type" ("2" = the
 * group's creator). The info icon of a group row reports the group to OnGroupInfoClickListener.
 */
public class GroupListExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<Map<String, Object>> groups;
    private final List<List<Map<String, Object>>> childs;
    private OnGroupInfoClickListener onGroupInfoClickListener;

    public interface OnGroupInfoClickListener {
        /**
         * Receives the full group list plus an index rather than one map, so the listener reads
         * groups.get(position) itself.
         */
        void onGroupInfoClick(List<Map<String, Object>> groupData, int position);
    }

    public GroupListExpandableListAdapter(Context context, List<Map<String, Object>> groups,
                                          List<List<Map<String, Object>>> childs) {
        this.mContext = context;
        this.groups = groups;
        this.childs = childs;
    }

    public void setOnGroupInfoClickListener(OnGroupInfoClickListener listener) {
        this.onGroupInfoClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no matching entry in childs counts as empty instead of throwing. For
        // example, three groups with two member lists give group 2 zero children.
        return groupPosition < childs.size() ? childs.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_list_group, parent, false);
        }
        // The member count below uses getChildrenCount, so a group without a member list shows
        // zero rather than failing.
        Map<String, Object> group = groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.group_list_group_title)).setText(text(group.get("title")));
        ((TextView) convertView.findViewById(R.id.group_list_group_count)).setText(
                mContext.getString(R.string.widget_group_count, getChildrenCount(groupPosition)));
        String photo = text(group.get("group_photo"));
        // Values without "http" are treated as server paths and prefixed with
        // RetrofitHelper.imageUrl; an empty value is passed on unprefixed.
        if (!photo.isEmpty() && !photo.contains("http")) {
            photo = RetrofitHelper.imageUrl + photo;
        }
        Glide.with(mContext).load(photo).placeholder(R.mipmap.widget_ic_group_default)
                .into((ImageView) convertView.findViewById(R.id.group_list_group_photo));
        // A fresh listener is set on every bind because convertView is reused across groups; it
        // must capture the groupPosition of the row now shown.
        convertView.findViewById(R.id.group_list_group_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGroupInfoClickListener != null) {
                    onGroupInfoClickListener.onGroupInfoClick(groups, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_list_child, parent, false);
        }
        Map<String, Object> child = childs.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.group_list_child_name)).setText(text(child.get("nickName")));
        // Only the exact string "2" marks the creator; a numeric 2 in the map fails equals and
        // hides the marker.
        convertView.findViewById(R.id.group_list_child_owner)
                .setVisibility("2".equals(child.get("group_member_type")) ? View.VISIBLE : View.GONE);
        // Unlike group photos, "ico" is loaded as it is, with no prefix added.
        Glide.with(mContext).load(text(child.get("ico"))).placeholder(R.mipmap.widget_ic_group_default)
                .into((ImageView) convertView.findViewById(R.id.group_list_child_photo));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // members open their info popup (GroupView.onChildClick)
        return true;
    }

    /**
     * Turns a missing key or a null value into an empty string, so setText and the photo path
     * check never see null.
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
