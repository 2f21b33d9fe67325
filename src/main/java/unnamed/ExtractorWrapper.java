/*
 * Wraps an extractor and classifies it by concrete type; f builds a fresh instance of the same
 * type that shares outputs and clock.
 */
package unnamed;

import java.io.IOException;

public final class ExtractorWrapper implements cz5 {
  /**
   * One shared instance passed to every a call across all wrappers.
   */
  public static final jp9 noOpOutput = new jp9();

  public final hf4 extractor;
  public final z15 outputs;
  public final m1d clock;

  public ExtractorWrapper(hf4 extractor, z15 outputs, m1d clock) {
    this.extractor = extractor;
    this.outputs = outputs;
    this.clock = clock;
  }

  @Override
  public boolean a(if4 input) throws IOException {
    // Returns true only when the extractor's d call yields 0.
    int result = this.extractor.d(input, noOpOutput);
    return result == 0;
  }

  @Override
  public void b() {
    // Passes 0L for both arguments.
    this.extractor.a(0L, 0L);
  }

  @Override
  public void c(jf4 output) {
    this.extractor.c(output);
  }

  @Override
  public boolean d() {
    // True for i8d or c45 instances; f is guarded with the negation of this check.
    return this.extractor instanceof i8d || this.extractor instanceof c45;
  }

  @Override
  public boolean e() {
    return this.extractor instanceof ub || this.extractor instanceof y2
        || this.extractor instanceof c3 || this.extractor instanceof tc8;
  }

  @Override
  public cz5 f() {
    an.f(!this.d());
    hf4 newExtractorInstance;
    // Only the cae type is rebuilt with constructor arguments: the c field of outputs and the
    // clock. The other types use no-argument constructors.
    if (this.extractor instanceof cae) {
      newExtractorInstance = new cae(this.outputs.c, this.clock);
    } else if (this.extractor instanceof ub) {
      newExtractorInstance = new ub();
    } else if (this.extractor instanceof y2) {
      newExtractorInstance = new y2();
    } else if (this.extractor instanceof c3) {
      newExtractorInstance = new c3();
    } else {
      if (!(this.extractor instanceof tc8)) {
        // Any type outside the five handled here ends recreation with IllegalStateException naming
        // the class.
        throw new IllegalStateException("Unexpected extractor type for recreation: " + this.extractor.getClass().getSimpleName());
      }
      newExtractorInstance = new tc8();
    }

    return new ExtractorWrapper(newExtractorInstance, this.outputs, this.clock);
  }
}
