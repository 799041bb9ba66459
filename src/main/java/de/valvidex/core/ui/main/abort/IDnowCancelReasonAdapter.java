/*
 * Shows the cancel reasons as a single-choice list with one radio button per row. The chosen row
 * is kept in selectedPosition. A tap sets it, rebinds every row so only that row's radio is
 * checked, and passes the tapped reason to the registered ReasonClickListener. Row labels are keys
 * resolved through NameMapper when bound.
 */
package de.valvidex.core.ui.main.abort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valvidex.core.data.rest.IDnowCancelReason;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

import java.util.ArrayList;

public class IDnowCancelReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater layoutInflater;
    /**
     * Starts empty; setData replaces it with the caller's own list object, not a copy.
     */
    private ArrayList<IDnowCancelReason> reasonsList = new ArrayList<>();
    /**
     * -1 means no row is chosen; setData does not reset it.
     */
    private int selectedPosition = -1;
    private ReasonClickListener reasonClickListener;
    private Context context;

    public IDnowCancelReasonAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever CollectionUtils.isEmpty reports the list as empty.
        return CollectionUtils.isEmpty(reasonsList) ? 0 : reasonsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
        reasonViewHolder.reasonText.setText(NameMapper.resolveName(reasonsList.get(position).getLabel()));

        // Set in both branches because recycled rows would otherwise keep the checked state of the
        // row they showed before.
        if (selectedPosition == position) {
            reasonViewHolder.reasonRadio.setChecked(true);
        } else {
            reasonViewHolder.reasonRadio.setChecked(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The position is captured when the row is bound, not when it is tapped.
            int pos = holder.getAdapterPosition();

            @Override
            public void onClick(View v) {
                selectedPosition = pos;
                // Rebinding all rows is what unchecks the previously chosen radio.
                notifyDataSetChanged();

                if (null != reasonClickListener) {
                    reasonClickListener.onReasonItemClicked(reasonsList.get(pos));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.idnow_cancel_reason_item_layout, parent, false);
        return new ReasonViewHolder(view);
    }

    public void setData(ArrayList<IDnowCancelReason> reasons) {
        this.reasonsList = reasons;
        notifyDataSetChanged();
    }

    public void setReasonClickListener(ReasonClickListener reasonClickListener) {
        this.reasonClickListener = reasonClickListener;
    }

    public interface ReasonClickListener {
        void onReasonItemClicked(IDnowCancelReason reason);
    }

    /**
     * Inner class, so the constructor can use the adapter's context to apply the font.
     */
    public class ReasonViewHolder extends RecyclerView.ViewHolder {

        TextView reasonText;
        RadioButton reasonRadio;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.reason_text);
            reasonRadio = itemView.findViewById(R.id.reason_radio);
            IDnowCommonUtils.applyCustomFont(context, reasonText, "regular");
        }
    }

}
