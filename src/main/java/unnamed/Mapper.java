package unnamed;

/** A function of one value (StickerRepository.readLocked's block). */
public interface Mapper<T, R> {
    R apply(T value);
}
