package callbacks;

/** A tap on a product of a billing screen's list: starts its purchase flow. */
public interface ProductClickListener {
    void launchBilling(int position);
}
