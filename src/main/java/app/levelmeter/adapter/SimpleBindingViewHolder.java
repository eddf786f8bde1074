/*
 * Wraps a VersionRowBinding and passes its root view to RecyclerView as the item view.
 */
package app.levelmeter.adapter;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleBindingViewHolder extends RecyclerView.ViewHolder {

    public final vb.VersionRowBinding binding;

    public SimpleBindingViewHolder(vb.VersionRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
