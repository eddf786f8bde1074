/*
 * Holds a ToolbarBinding row for SettingsAdapter with its root ConstraintLayout as the item view;
 * it sets no click listener itself.
 */
package app.levelmeter.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

    public final SettingsAdapter owner;

    public final app.meta.ToolbarBinding binding;

    public SectionViewHolder(SettingsAdapter owner,  app.meta.ToolbarBinding binding) {
        super((ConstraintLayout)binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
