/*
 * Holds one SwitchRowBinding row for SettingsAdapter, using the binding's root ConstraintLayout as
 * the item view; unlike the card holders, it attaches no click listener of its own.
 */
package app.levelmeter.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {

    public final SettingsAdapter owner;

    public final SwitchRowBinding binding;

    public ActionViewHolder(SettingsAdapter owner,  SwitchRowBinding binding) {
        super((ConstraintLayout)binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
