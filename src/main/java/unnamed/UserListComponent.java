package unnamed;

/** The graph of a list of people (its brick), made for the screen that shows it. */
public interface UserListComponent {
    UserListBrick userListBrick();

    interface Builder {
        Builder delegate(BusinessItemListener delegate);

        Builder permissionManager(Dependencies permissionManager);

        Builder configuration(UserListConfiguration configuration);

        UserListComponent build();
    }
}
