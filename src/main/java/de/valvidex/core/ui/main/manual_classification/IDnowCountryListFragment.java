/*
 * Lists country names in a ListView and reports the tapped country's key to the listener the host
 * sets. The map comes in through newInstance as a field, not as fragment arguments. refresh
 * rebuilds the visible rows from that map and the current search text, keeping shownKeys aligned
 * with the adapter so that a row position indexes its key. onSearchInputChange may arrive before
 * the view exists; in that case the filter is applied when onCreateView calls refresh.
 */
package de.valvidex.core.ui.main.manual_classification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.valvidex.ai.websocket.DocumentOption;
import de.valvidex.core.util.NameMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * First page of the manual classification: the countries the session offers documents for,
 * filtered by the search text.
 */
public class IDnowCountryListFragment extends Fragment {

    public interface ItemSelectedListener {
        void onItemSelectedListener(int pos, String countryCode);
    }

    private Map<String, DocumentOption> countries;
    /**
     * Keys of the visible rows, in adapter order. The item click maps a row position back to its
     * key through this list.
     */
    private final List<String> shownKeys = new ArrayList<>();
    private ItemSelectedListener itemSelectedListener;
    private ArrayAdapter<String> adapter;
    /**
     * Current filter; it starts empty, so every country is shown.
     */
    private CharSequence search = "";

    public static IDnowCountryListFragment newInstance(Map<String, DocumentOption> countries) {
        IDnowCountryListFragment fragment = new IDnowCountryListFragment();
        fragment.countries = countries;
        return fragment;
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores a position outside shownKeys, and does nothing while no listener is set.
            if (itemSelectedListener != null && position < shownKeys.size()) {
                itemSelectedListener.onItemSelectedListener(position, shownKeys.get(position));
            }
        });
        refresh();
        return list;
    }

    /**
     * Keeps the countries whose name contains the text, ignoring case.
     */
    public void onSearchInputChange(CharSequence text) {
        // Null is treated as no filter.
        search = text == null ? "" : text;
        refresh();
    }

    private void refresh() {
        shownKeys.clear();
        List<String> names = new ArrayList<>();
        String query = search.toString().toLowerCase(Locale.ROOT);
        if (countries != null) {
            for (String key : countries.keySet()) {
                // The display name comes from NameMapper, or is the key itself when there is no
                // text. The filter matches this name, not the key.
                String name = NameMapper.resolveNameOr(key, key);
                // An empty query matches every name, since contains("") is true. For example, the
                // query "an" keeps a name such as "France" and drops "Peru".
                if (name.toLowerCase(Locale.ROOT).contains(query)) {
                    shownKeys.add(key);
                    names.add(name);
                }
            }
        }
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(names);
        }
    }
}
