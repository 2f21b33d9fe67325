/*
 * Runnable that detaches and releases its ExpiringResource once the clock has passed the
 * resource's expiry time.
 */
package unnamed;

public final class ExpiryTask implements Runnable {
    public final ExpiringResource resource;

    @Override
    public final void run() {
        long expiresAt = this.resource.getExpiresAt();
        // -1 marks no expiry, and a time exactly equal to the deadline does not count as expired.
        if (expiresAt != -1L && Clock2.getInstance().currentTimeMillis() > expiresAt) {
            ExpiringResource.release(ExpiringResource.detach(this.resource));
        }
    }

    public ExpiryTask(ExpiringResource expiringResource, Registry registry) {
        this.resource = expiringResource;
    }
}
