/*
 * Groups four network client objects in public fields, one per service area.
 */
package app.net;

public class ServiceBundle {
    public SessionModule  friendClient;
    public AppApiServiceFactory  mediaClient;
    public LoginService  accountClient;
    public SecureClient  productClient;
}
