/*
 * Wraps a WeatherBinding and passes its root view to RecyclerView as the item view.
 */
package app.levelmeter.adapter;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    public final layoutbinding.WeatherBinding binding;

    public SimpleViewHolder(layoutbinding.WeatherBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
