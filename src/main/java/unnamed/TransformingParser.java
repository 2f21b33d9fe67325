/*
 * Wraps another parser factory. parse lets the delegate parse the stream, then returns
 * result.transform(transformations) when the transformations list is non-null and non-empty.
 * Otherwise it returns the delegate's result unchanged.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class TransformingParser<T extends ParsedResult<T>> implements Extractor.ParserFactory<T> {
    public final Extractor.ParserFactory<? extends T> delegate;
    public final List<Transformation> transformations;

    public TransformingParser(Extractor.ParserFactory<? extends T> delegate, List<Transformation> transformations) {
        this.delegate = delegate;
        this.transformations = transformations;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        T result = this.delegate.parse(uri, inputStream);
        List<Transformation> list = this.transformations;
        return list != null && !list.isEmpty() ? (T) result.transform(this.transformations) : result;
    }
}
