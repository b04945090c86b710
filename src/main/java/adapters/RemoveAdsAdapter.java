/*
 * Lists billing ProductDetails as plain text rows built in code, one per product, each showing the
 * product's title. A tap sends the row's current adapter position, not the product, to
 * ProductClickListener.launchBilling. The listener therefore has to look the product up in a list
 * with the same contents and order.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import callbacks.ProductClickListener;

/** RemoveAdsActivity's list of products, by title; a tap starts the purchase of that product. */
public class RemoveAdsAdapter extends RecyclerView.Adapter<RemoveAdsAdapter.ProductHolder> {
    private final List<ProductDetails> products;
    private final ProductClickListener listener;

    public RemoveAdsAdapter(List<ProductDetails> products, ProductClickListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        // These are raw numbers: the padding is in pixels, and the single-argument setTextSize
        // takes scaled sp.
        title.setPadding(32, 32, 32, 32);
        title.setTextSize(18);
        return new ProductHolder(title);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        ((TextView) holder.itemView).setText(products.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> listener.launchBilling(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        ProductHolder(TextView title) {
            super(title);
        }
    }
}
