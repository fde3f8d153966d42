package fentario.mchatcore.ui.main.v2;

import androidx.core.graphics.c_2;

import java.util.List;

public abstract class ListFactory {
    /**
     * Creates a list with 4 elements.
     */
    public static List listOfFour(Object o2, Object o3, Object o4, Object o5) {
        // The four arguments are passed in order as one array.
        return c_2.a(new Object[]{o2, o3, o4, o5});
    }
}
