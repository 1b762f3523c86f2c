package singletons;

import java.util.Collections;
import java.util.List;

public abstract class SingletonListA {
    public static List singletonList(Object o) {
        // A null o becomes the one element.
        return Collections.singletonList(o);
    }
}
