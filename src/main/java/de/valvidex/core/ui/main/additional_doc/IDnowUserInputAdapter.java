/*
 * Lists additional-document fields in a RecyclerView. A dropdown field with options becomes a
 * tappable selection row, and every other field becomes an editable text row. The list given to
 * setData is changed in place: typing writes the trimmed text into hint and value, and
 * updateCountry writes a chosen option's label and key. Each change sends the whole list to the
 * listener. selectedPosition and lastPosition track the highlighted row; on a selection change the
 * previous and new rows are rebound, so only one row shows the primary colour and, for text rows,
 * gets focus and the keyboard.
 */
package de.valvidex.core.ui.main.additional_doc;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.valvidex.core.data.AdditionalDocumentField;
import de.valvidex.core.data.DataOption;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

import java.util.List;

public class IDnowUserInputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater layoutInflater;
    private List<AdditionalDocumentField> userInputFields;
    private UserInputClickListener userInputClickListener;
    /**
     * -1 means no row is highlighted. lastPosition holds the row highlighted before, so it can be
     * rebound back to the grey style.
     */
    private int selectedPosition = -1;// no selection by default
    private int lastPosition = -1;

    public IDnowUserInputAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A dropdown field with a null or empty option list is shown as an editable text row.
     */
    private boolean isListSelection(int position) {
        return userInputFields.get(position).field.isDropdown()
            && !CollectionUtils.isEmpty(userInputFields.get(position).field.getOptions());
    }

    /**
     * Skips the -1 initial value, so the first selection rebinds only the new row.
     */
    private void notifyChangedLastPosition(int lastPosition) {
        if (lastPosition >= 0) {
            notifyItemChanged(lastPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the selection layout; type 0 and any other value get the text-input
        // layout.
        if (viewType == 1) {
            View v = layoutInflater.inflate(R.layout.idnow_address_item_layout, parent, false);
            return new UserInputTextViewHolder(v);
        } else {
            View v = layoutInflater.inflate(R.layout.idnow_address_item_input_layout, parent, false);
            return new UserInputEditTextViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list no row exists, so 0 is only a safe default.
        if (CollectionUtils.isEmpty(userInputFields)) {
            return 0;
        }
        if (isListSelection(position)) {
            return 1;// case text is user input selections
        }
        return 0; // case text is edit
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdditionalDocumentField fieldInput = userInputFields.get(position);
        if (holder instanceof UserInputEditTextViewHolder) {
            UserInputEditTextViewHolder viewHolderInput = (UserInputEditTextViewHolder) holder;
            viewHolderInput.title.setText(NameMapper.resolveName(fieldInput.field.getFieldLabel()));
            // Setting the text fires the holder's TextWatcher, which writes the trimmed text back
            // into hint and value and notifies the listener during binding.
            viewHolderInput.inputText.setText(fieldInput.hint);
            viewHolderInput.inputText.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
            IDnowCommonUtils.applyCustomFont(viewHolderInput.title.getContext(), viewHolderInput.title, "regular");
            IDnowCommonUtils.applyCustomFont(viewHolderInput.inputText.getContext(), viewHolderInput.inputText, "regular");

            // The selected text row takes focus, moves the cursor to the end and opens the
            // keyboard. This is how IME_ACTION_NEXT, which only moves selectedPosition, puts the
            // cursor into the next row.
            if (selectedPosition == position) {
                viewHolderInput.title.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
                viewHolderInput.baseLineInput.setBackgroundColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
                viewHolderInput.inputText.requestFocus();
                viewHolderInput.inputText.setSelection(viewHolderInput.inputText.getText().length());
                IDnowCommonUtils.showSoftKeyboard(context, viewHolderInput.inputText);
                // checks if position == lastItem or nextItem == textview with hint.
            } else {
                viewHolderInput.title.setTextColor(context.getResources().getColor(R.color.idnow_ocr_result_color_title));
                viewHolderInput.baseLineInput.setBackgroundColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2));
            }

            // Example with rows [text, text, dropdown]: row 0 gets NEXT, while row 1 gets DONE
            // because row 2 is type 1. The last row always gets DONE.
            if (position != getItemCount() - 1 && getItemViewType(position + 1) != 1) {
                viewHolderInput.inputText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else {
                viewHolderInput.inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }

        } else if (holder instanceof UserInputTextViewHolder) {
            UserInputTextViewHolder viewHolder = (UserInputTextViewHolder) holder;
            viewHolder.title.setText(NameMapper.resolveName(fieldInput.field.getFieldLabel()));
            viewHolder.selectedText.setText(fieldInput.hint);
            viewHolder.selectedText.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
            IDnowCommonUtils.applyCustomFont(viewHolder.title.getContext(), viewHolder.title, "regular");
            IDnowCommonUtils.applyCustomFont(viewHolder.selectedText.getContext(), viewHolder.selectedText, "regular");

            if (selectedPosition == position) {
                viewHolder.title.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
                viewHolder.baseLineInput.setBackgroundColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
            } else {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.idnow_ocr_result_color_title));
                viewHolder.baseLineInput.setBackgroundColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2));
            }
        }
    }

    /**
     * Keeps the caller's list and changes it in place later. selectedPosition and lastPosition are
     * not reset.
     */
    public void setData(List<AdditionalDocumentField> userInputField) {
        this.userInputFields = userInputField;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(userInputFields) ? 0 : userInputFields.size();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * option.position is taken as the row index to update. The label becomes the displayed hint
     * and the key becomes the stored value; a null option changes nothing.
     */
    public void updateCountry(@Nullable DataOption option) {
        if (option != null) {
            int selectedUserInput = option.position;
            userInputFields.get(selectedUserInput).hint = option.label;
            userInputFields.get(selectedUserInput).value = option.key;
            notifyItemChanged(selectedUserInput);
            userInputClickListener.onUserFillInputListener(userInputFields);
        }
    }

    public void setUserInputClickListener(UserInputClickListener userInputClickListener) {
        this.userInputClickListener = userInputClickListener;
    }

    public class UserInputEditTextViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        EditText inputText;
        View baseLineInput;

        public UserInputEditTextViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.address_item_title);
            inputText = itemView.findViewById(R.id.address_item_input);
            baseLineInput = itemView.findViewById(R.id.address_item_base_line);

            IDnowCommonUtils.applyCustomFont(context, inputText, "regular");
            title.setTextColor(context.getResources().getColor(R.color.idnow_ocr_result_color_title));
            inputText.setTextColor(context.getResources().getColor(R.color.idnow_user_input_text_color));

            inputText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Both hint and value receive the full trimmed text. Rows without a valid
                    // adapter position are skipped.
                    String hint = inputText.getText().toString().trim();
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        userInputFields.get(position).hint = hint;
                        userInputFields.get(position).value = hint;
                        userInputClickListener.onUserFillInputListener(userInputFields);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            inputText.setOnTouchListener((v, event) -> {
                // Acts only on ACTION_UP and only when the row is not already selected, so taps
                // inside the selected row do not rebind it. Returning false lets the EditText
                // still handle the touch itself.
                if (MotionEvent.ACTION_UP == event.getAction() && selectedPosition != getAdapterPosition()) {
                    inputText.requestFocus();
                    IDnowCommonUtils.showSoftKeyboard(context, inputText);
                    selectedPosition = getAdapterPosition();
                    notifyChangedLastPosition(lastPosition);
                    notifyItemChanged(selectedPosition);
                    lastPosition = selectedPosition;
                }
                return false;
            });

            inputText.setOnEditorActionListener((v, actionId, event) -> {
                // Moves the highlight to the next index. Rebinding that row focuses it and opens
                // the keyboard. Returning false leaves the default IME handling in place.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    selectedPosition = getAdapterPosition() + 1;
                    notifyChangedLastPosition(lastPosition);
                    notifyItemChanged(selectedPosition);
                    lastPosition = selectedPosition;
                }
                return false;
            });

            // A tap on the row outside the EditText selects it the same way the touch listener
            // does, but with no check for the row already being selected.
            itemView.setOnClickListener(v -> {
                inputText.requestFocus();
                IDnowCommonUtils.showSoftKeyboard(context, inputText);
                selectedPosition = getAdapterPosition();
                notifyChangedLastPosition(lastPosition);
                notifyItemChanged(selectedPosition);
                lastPosition = selectedPosition;
            });

            IDnowCommonUtils.applyCustomFont(context, title, "regular");
        }

    }

    public class UserInputTextViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView selectedText;
        View baseLineInput;

        public UserInputTextViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.address_item_title);
            selectedText = itemView.findViewById(R.id.address_item_field);
            baseLineInput = itemView.findViewById(R.id.address_item_base_line);

            title.setTextColor(context.getResources().getColor(R.color.idnow_ocr_result_color_title));
            selectedText.setTextColor(context.getResources().getColor(R.color.idnow_color_text));

            // Hides the keyboard and passes the row index and its displayed title to the listener,
            // which presumably opens the option picker whose result comes back through
            // updateCountry. The row is then rebound in the highlighted style.
            itemView.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                notifyChangedLastPosition(lastPosition);
                IDnowCommonUtils.hideSoftKeyboard(context, itemView);
                userInputClickListener.onUserInputFieldClickListener(selectedPosition, title.getText().toString());
                notifyItemChanged(selectedPosition);
                lastPosition = selectedPosition;
            });

            IDnowCommonUtils.applyCustomFont(context, title, "regular");
            IDnowCommonUtils.applyCustomFont(context, selectedText, "regular");
        }

    }

    /**
     * onUserInputFieldClickListener fires for selection rows. onUserFillInputListener receives the
     * whole mutated list after each text change or option update.
     */
    public interface UserInputClickListener {
        void onUserInputFieldClickListener(int position, String title);

        void onUserFillInputListener(List<AdditionalDocumentField> additionalDocumentField);
    }


}
