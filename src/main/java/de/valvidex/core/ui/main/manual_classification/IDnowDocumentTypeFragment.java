/*
 * Shows a grouped list of document types and reports the tapped type to the listener the host
 * sets. updateData flattens the group map into the parallel lists shownTypes and shownNames, where
 * a null type marks a group header row. The adapter shows the names, and the item click looks up
 * the type at the same position. Data given before onCreateView is kept in the lists and copied
 * into the adapter when the view is built.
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

import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.core.util.NameMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Second page of the manual classification: the chosen country's document types, by group.
 */
public class IDnowDocumentTypeFragment extends Fragment {

    public interface ItemSelectedListener {
        void onItemSelectedListener(int pos, DocumentType documentType);
    }

    /**
     * Parallel to shownNames. Null entries are header rows, so a header is never reported to the
     * listener.
     */
    private final List<DocumentType> shownTypes = new ArrayList<>();
    private final List<String> shownNames = new ArrayList<>();
    private ItemSelectedListener itemSelectedListener;
    private ArrayAdapter<String> adapter;

    public static IDnowDocumentTypeFragment newInstance() {
        return new IDnowDocumentTypeFragment();
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(shownNames));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            DocumentType type = position < shownTypes.size() ? shownTypes.get(position) : null;
            if (itemSelectedListener != null && type != null) {
                // pos is the row index counting header rows, not an index within a group.
                itemSelectedListener.onItemSelectedListener(position, type);
            }
        });
        return list;
    }

    /**
     * One row per group title (not selectable), then one per document type of that group.
     */
    public void updateData(LinkedHashMap<String, List<DocumentType>> data) {
        // For example, group A with two types and group B with one give five rows: 0 header A, 1
        // and 2 types, 3 header B, 4 type. Taps on rows 0 and 3 are ignored. A null map throws
        // here.
        shownTypes.clear();
        shownNames.clear();
        for (Map.Entry<String, List<DocumentType>> group : data.entrySet()) {
            shownTypes.add(null);
            shownNames.add(NameMapper.resolveName(group.getKey()));
            for (DocumentType type : group.getValue()) {
                shownTypes.add(type);
                shownNames.add(NameMapper.resolveNameOr("idnow.platform.documenttype." + type.name().toLowerCase(), type.name()));
            }
        }
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(shownNames);
        }
    }
}
