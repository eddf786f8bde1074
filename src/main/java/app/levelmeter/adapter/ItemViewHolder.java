/*
 * Holds a ToolbarBinding row for ColorSchemaAdapter, using the binding's root ConstraintLayout as
 * the item view and routing clicks on it to a dispatcher.
 */
package app.levelmeter.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final ColorSchemaAdapter owner;

    public final app.meta.ToolbarBinding binding;

    public ItemViewHolder(ColorSchemaAdapter owner, app.meta.ToolbarBinding binding) {
        super((ConstraintLayout)binding.root);

        this.owner = owner;
        this.binding = binding;

        // Clicks on the row reach a ClickDispatcher built with kind 5, this holder and the owning
        // adapter.
        itemView.setOnClickListener(new app.ui.clicks.ClickDispatcher(5, this, owner));
    }
}
