/*
 * Reads the item texts a WheelView offers, for the tools tests, by taking its private viewAdapter
 * field through reflection and asking that adapter for each item in turn.
 */
package com.dalvetro.huinongbao.app;

import com.dalvetro.huinongbao.app.adapter.wheel.AbstractWheelTextAdapter;
import com.dalvetro.huinongbao.app.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/** Steps of the tools tests that Host has no word for. */
final class ToolSteps {

    private ToolSteps() {
    }

    /** The items a wheel offers. */
    static List<String> wheel(WheelView wheel) {
        try {
            java.lang.reflect.Field field = WheelView.class.getDeclaredField("viewAdapter");
            field.setAccessible(true);
            AbstractWheelTextAdapter adapter = (AbstractWheelTextAdapter) field.get(wheel);
            List<String> items = new ArrayList<>();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                items.add(adapter.getItemText(i).toString());
            }
            return items;
        } catch (ReflectiveOperationException e) {
            // A missing field, or one reflection cannot reach, becomes an unchecked exception, so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
