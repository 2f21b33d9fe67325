/*
 * Three member roles, each tied to a fixed lowercase string kept in apiName and returned by
 * getApiName.
 */
package unnamed;

public enum ChatMemberRole {
    Admin("admin"),
    Member("member"),
    Subscriber("subscriber");

    public final String apiName;

    ChatMemberRole(String apiName) {
        this.apiName = apiName;
    }

    public final String getApiName() {
        return this.apiName;
    }
}
