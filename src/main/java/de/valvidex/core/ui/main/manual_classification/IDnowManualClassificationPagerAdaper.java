/*
 * Supplies the two pages of the classification pager, the country list at position 0 and the
 * document types at position 1, and relays selections between those pages and the hosting
 * fragment. The constructor creates both page fragments once and wires them to this adapter, so
 * getItem always hands out the same two instances. When a country key is picked, the adapter looks
 * up its DocumentOption, reports it to the listener, groups that country's document types and
 * pushes the groups to the document-type page.
 */
package de.valvidex.core.ui.main.manual_classification;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.valvidex.ai.websocket.DocumentOption;
import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.core.data.DocumentTypeFilter;
import de.valvidex.core.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class IDnowManualClassificationPagerAdaper extends FragmentStatePagerAdapter implements
        IDnowDocumentTypeFragment.ItemSelectedListener, IDnowCountryListFragment.ItemSelectedListener {

    public interface ItemSelectedListener {
        void onCountrySelectedListener(int pos, String countryName, String countryCode);

        void onDocumentSelectedListener(int pos, DocumentType documentType);
    }

    private IDnowCountryListFragment countryListFragment;
    private IDnowDocumentTypeFragment documentTypeFragment;
    private ItemSelectedListener itemSelectedListener;
    private Map<String, DocumentOption> unClassificationData;
    private String countryCode;
    /**
     * Replaced with the chosen country's types on each country selection.
     */
    private List<DocumentType> documentTypeList = new ArrayList<>();

    public IDnowManualClassificationPagerAdaper(@NonNull FragmentManager fm, Map<String, DocumentOption> unClassificationData) {
        super(fm);
        this.unClassificationData = unClassificationData;
        countryListFragment = IDnowCountryListFragment.newInstance(unClassificationData);
        documentTypeFragment = IDnowDocumentTypeFragment.newInstance();
        countryListFragment.setItemSelectedListener(this);
        documentTypeFragment.setItemSelectedListener(this);

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return countryListFragment;
        } else {
            return documentTypeFragment;
        }
    }

    @Override
    public void onItemSelectedListener(int pos, DocumentType documentType) {
        // itemSelectedListener must be set before any selection arrives; the fragment's initData
        // sets it right after construction.
        itemSelectedListener.onDocumentSelectedListener(pos, documentType);
    }

    public void onSearchTextChange(CharSequence s) {
        countryListFragment.onSearchInputChange(s);
    }

    @Override
    public int getCount() {
        return 2;
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public void onItemSelectedListener(int pos, String countryCode) {
        this.countryCode = unClassificationData.get(countryCode).getCountryCode();
        this.documentTypeList = unClassificationData.get(countryCode).getDocumentTypes();
        itemSelectedListener.onCountrySelectedListener(pos, this.countryCode, countryCode);
        final DocumentTypeFilter filter = new DocumentTypeFilter(documentTypeList);

        final IDnowDocumentTypeFragment fragment = documentTypeFragment;
        final LinkedHashMap<String, List<DocumentType>> data = new LinkedHashMap<>();

        // Passports
        final List<DocumentType> passports = filter.filterDocumentTypes(new ArrayList<>(),
                DocumentType.PASSPORT, DocumentType.PASSPORT);
        if (!CollectionUtils.isEmpty(passports)) {
            data.put("idnow.platform.classification.idselection.typegroup.passport", passports);
        }

        // Drivers License
        final List<DocumentType> driversLicenses = filter.filterDocumentTypes(new ArrayList<>(),
                DocumentType.DRIVERS_LICENSE, DocumentType.DRIVERS_LICENSE_PAPER);
        if (!CollectionUtils.isEmpty(driversLicenses)) {
            data.put("idnow.platform.classification.idselection.typegroup.license.driver", driversLicenses);
        }

        // Residence Permits
        final List<DocumentType> residencePermits = filter.filterDocumentTypes(new ArrayList<>(),
                DocumentType.RESIDENCE_PERMIT, DocumentType.RESIDENCE_PERMIT_PAPER);
        if (!CollectionUtils.isEmpty(residencePermits)) {
            data.put("idnow.platform.classification.idselection.typegroup.residence.permit", residencePermits);
        }

        // ID Documents
        final List<DocumentType> idDocuments = filter.filterDocumentTypes(new ArrayList<>(),
                DocumentType.IDCARD, DocumentType.IDCARD_PAPER);
        if (!CollectionUtils.isEmpty(idDocuments)) {
            data.put("idnow.platform.classification.idselection.typegroup.id.document", idDocuments);
        }

        // Sent even when every group is empty, in which case the map has no entries.
        fragment.updateData(data);
    }
}
