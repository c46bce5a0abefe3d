/*
 * Adapter that maps each item's class to a ViewHolder class registered with addItemHolder.
 * getItemViewType turns an item into the index of its registration. onCreateViewHolder builds the
 * holder for that index by reflection, and onBindViewHolder passes the item to holder.load. Each
 * holder class's layout is found by asking a throwaway holder for resourceId(), then cached. The
 * adapter owns its item list: setList and addList copy elements into it and refresh the whole
 * view.
 */
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrilio.helper.bound.BoundViewHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of mixed items; each item class is shown by the ViewHolder
 * class registered for it with addItemHolder.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    /**
     * Kept for holders, which can reach it through their adapter field.
     */
    protected Object object;

    private final List<Object> list = new ArrayList<>();
    /**
     * itemClasses and holderClasses are parallel: index i pairs an item class with its holder, and
     * that index is the view type.
     */
    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();
    /**
     * Maps a holder class to its layout id, filled on the first onCreateViewHolder for that class.
     */
    private final Map<Class<?>, Integer> layouts = new HashMap<>();

    public AppRecyclerAdapter(Object object) {
        this.object = object;
    }

    /**
     * There is no duplicate check; if an item class is registered twice, indexOf only ever finds
     * the first pair.
     */
    public void addItemHolder(Class<?> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    public RecyclerView.LayoutManager verticalLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen until setList or
     * addList runs again.
     */
    public void setList(List list) {
        this.list.clear();
        addList(list);
    }

    public void addList(List list) {
        if (list != null) {
            this.list.addAll(list);
        }
        // Also runs when list is null, so setList(null) clears the items and refreshes.
        notifyDataSetChanged();
    }

    public List getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> itemClass = list.get(position).getClass();
        // An exact class match wins. Only when it fails does the loop take the first registered
        // supertype or interface. Example: with registrations [Object, String], a String item gets
        // index 1, not 0.
        int index = itemClasses.indexOf(itemClass);
        for (int i = 0; index < 0 && i < itemClasses.size(); i++) {
            if (itemClasses.get(i).isAssignableFrom(itemClass)) {
                index = i;
            }
        }
        if (index < 0) {
            throw new IllegalStateException("no ViewHolder added for " + itemClass.getName());
        }
        return index;
    }

    /**
     * The holder's layout comes from resourceId(), so a first holder is made over an empty
     * placeholder view just to ask for it; the real one is made over the inflated layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        try {
            Class<? extends ViewHolder> holderClass = holderClasses.get(viewType);
            Constructor<? extends ViewHolder> constructor =
                    holderClass.getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            // Allows private or package-private holder constructors.
            constructor.setAccessible(true);
            Integer layout = layouts.get(holderClass);
            if (layout == null) {
                // This placeholder still runs the ViewHolder constructor, so its fields are bound
                // to nulls against an empty FrameLayout; only resourceId() is taken from it.
                layout = constructor.newInstance(this, context, new FrameLayout(context)).resourceId();
                layouts.put(holderClass, layout);
            }
            View itemView = LayoutInflater.from(context).inflate(layout, parent, false);
            return constructor.newInstance(this, context, itemView);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's T is unknown here, so a mismatched registration fails as ClassCastException
        // inside load.
        holder.load(position, list.get(position));
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

        protected AppRecyclerAdapter adapter;
        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
            // Runs before subclass field initializers, so a @BoundView field with its own
            // initializer would be overwritten after binding.
            BoundViewHelper.boundView(this, itemView);
        }

        /**
         * Called once per holder class, on a placeholder with no bound views, so it must not
         * depend on views or item data.
         */
        public abstract int resourceId();

        public abstract void load(int position, T t);
    }
}
