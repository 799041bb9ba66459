// Stand-in for LiveSwitch's fm.liveswitch.ArrayListExtensions (a commercial SDK no registry serves): C#'s List members on an ArrayList.
package fm.liveswitch;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayListExtensions {
    public static <T> int getCount(ArrayList<T> list) {
        return list.size();
    }

    public static <T> ArrayList<T> getItem(ArrayList<T> list) {
        return list;
    }

    public static <T> void insert(ArrayList<T> list, int index, T item) {
        list.add(index, item);
    }

    public static <T> void removeAt(ArrayList<T> list, int index) {
        list.remove(index);
    }

    public static <T> void addRange(ArrayList<T> list, T[] items) {
        list.addAll(Arrays.asList(items));
    }
}
