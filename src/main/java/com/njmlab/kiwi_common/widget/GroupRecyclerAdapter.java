package com.njmlab.kiwi_common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * An adapter of items in titled groups. The groups are shown one after the other in the order of
 * their titles; positions count items only (a GroupItemDecoration draws the titles).
 */
public abstract class GroupRecyclerAdapter<P, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    private LinkedHashMap<P, List<C>> groups = new LinkedHashMap<>();
    private List<P> titles = new ArrayList<>();
    private final List<C> items = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, C item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public C getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces all groups. titles gives the order; each title's items are groups.get(title). The
     * caller notifies the change.
     */
    public void resetGroups(LinkedHashMap<P, List<C>> groups, List<P> titles) {
        this.groups = groups;
        this.titles = titles;
        items.clear();
        for (P title : titles) {
            List<C> group = groups.get(title);
            if (group != null) {
                items.addAll(group);
            }
        }
    }

    /**
     * Removes the item at the position from its group; a group left empty goes with its title.
     * The caller notifies the change.
     */
    public void removeItem(int position) {
        int start = 0;
        for (int i = 0; i < titles.size(); i++) {
            List<C> group = groups.get(titles.get(i));
            int size = group == null ? 0 : group.size();
            if (position < start + size) {
                group.remove(position - start);
                if (group.isEmpty()) {
                    groups.remove(titles.get(i));
                    titles.remove(i);
                }
                break;
            }
            start += size;
        }
        items.remove(position);
    }

    /**
     * The title of the group the item at the position belongs to, or null outside the items.
     */
    public P getGroupTitle(int position) {
        int start = 0;
        for (P title : titles) {
            List<C> group = groups.get(title);
            start += group == null ? 0 : group.size();
            if (position < start) {
                return title;
            }
        }
        return null;
    }

    /**
     * Whether the item at the position is the first of its group.
     */
    public boolean isGroupStart(int position) {
        int start = 0;
        for (P title : titles) {
            List<C> group = groups.get(title);
            int size = group == null ? 0 : group.size();
            if (size > 0 && position == start) {
                return true;
            }
            start += size;
        }
        return false;
    }
}
