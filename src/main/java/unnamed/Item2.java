package unnamed;

/** A bot's button under a message: its title, the text it sends (null: the title) and its payload. */
public final class Item2 {
    public final String title;
    public final String text;
    public final Object payload;

    public Item2(String title, String text, Object payload) {
        this.title = title;
        this.text = text;
        this.payload = payload;
    }
}
