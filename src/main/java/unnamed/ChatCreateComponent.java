package unnamed;

/** The graph of the chat creation screen of a messenger activity. */
public interface ChatCreateComponent {
    ChatCreateScreen brick();

    interface Builder {
        /** The users the screen's list leaves out (their guids). */
        Builder ignore(String[] ignored);

        Builder configuration(ChatCreateConfiguration configuration);

        Builder listener(BusinessItemListener listener);

        ChatCreateComponent build();
    }
}
