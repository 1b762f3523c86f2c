package singletons;

import androidx.core.graphics.e_2;

import java.util.List;

public abstract class SingletonListG {
    public static List singletonList(Object o) {
        // The array always has exactly one slot, so null becomes one element.
        return e_2.a(new Object[] {o});
    }
}
