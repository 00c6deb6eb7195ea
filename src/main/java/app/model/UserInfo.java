package app.model;

/**
 * The cached pay user: name and user system id.
 */
public class UserInfo {
    public String userName;
    public String userSysId;

}
