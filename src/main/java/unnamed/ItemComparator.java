package unnamed;

/** What a card loader binds its data into (CardActionController): told again whenever the data change. */
public interface ItemComparator {
    void bind(CardState item);
}
