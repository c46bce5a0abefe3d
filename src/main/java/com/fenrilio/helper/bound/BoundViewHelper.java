/*
 * Reflection binder shared by activities, fragments and adapter holders. It walks the target's
 * class chain, sets each @BoundView field to the view with that id under root, and may register
 * the target as that view's click listener.
 */
package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

public class BoundViewHelper {

    /**
     * Fills target's @BoundView fields (its own class and superclasses, up to the framework
     * classes) with the views found under root.
     */
    public static void boundView(Object target, View root) {
        // The walk stops at the first android. or java. class, so helper superclasses are bound
        // but framework fields are never scanned.
        for (Class<?> c = target.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView boundView = field.getAnnotation(BoundView.class);
                if (boundView == null) {
                    continue;
                }
                // An id that is not found leaves the field null instead of failing, and the click
                // wiring is then skipped.
                View view = root.findViewById(boundView.value());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot bind " + c.getName() + "." + field.getName(), e);
                }
                if (view != null && boundView.isClick() && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
