/*
 * Runs the first producer through a wrapping consumer. The second producer is called, with o() and
 * the same context, when the first fails or when its last result fails the dwc.c size check
 * against request.o() while request.f() is false. Before that decision, a non-null result goes to
 * o() if it passes the check or if request.g() holds.
 */
package unnamed;

public class ConsumerChainProducer implements iv9<n14> {
    public final iv9<n14> mInputProducer;
    public final iv9<n14> mOutputProducer;

    public class ProducerConsumer extends wc3<n14, n14> {
        public jv9 mProducerContext;

        @Override
        public void g(Throwable th) {
            ConsumerChainProducer.this.mOutputProducer.a(o(), this.mProducerContext);
        }

        @Override
        public void h(n14 image, int status) {
            // Only a last, big-enough result keeps its status unchanged; every other result sent
            // on has its status passed through ta0.n with 1.
            boolean isLast = ta0.d(status);
            f96 request = this.mProducerContext.j();
            boolean isBigEnough = dwc.c(image, request.o());
            boolean z = true;
            if (image != null && (isBigEnough || request.g())) {
                if (isLast && isBigEnough) {
                    o().b(image, status);
                } else {
                    o().b(image, ta0.n(status, 1));
                }
            }
            // A non-last result never triggers the fallback, and neither does a last one when
            // request.f() holds.
            if (isLast && !isBigEnough && !request.f()) {
                z = false;
            }
            if (z) {
                return;
            }
            // Final result too small: release it and fall back to the second producer.
            n14.c(image);
            ConsumerChainProducer.this.mOutputProducer.a(o(), this.mProducerContext);
        }

        public ProducerConsumer(xd2<n14> consumer, jv9 producerContext) {
            super(consumer);
            this.mProducerContext = producerContext;
        }
    }

    public ConsumerChainProducer(iv9<n14> inputProducer, iv9<n14> outputProducer) {
        this.mInputProducer = inputProducer;
        this.mOutputProducer = outputProducer;
    }

    @Override
    public void a(xd2<n14> consumer, jv9 producerContext) {
        ProducerConsumer producerConsumer = new ProducerConsumer(consumer, producerContext);
        this.mInputProducer.a(producerConsumer, producerContext);
    }
}
