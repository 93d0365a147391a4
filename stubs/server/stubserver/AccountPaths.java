package stubserver;

/** The stand-in server's paths for the app's account screens (see CrmStubServer for the wire protocol). */
final class AccountPaths {

    private AccountPaths() {
    }

    static void register(CrmStubServer server) {
    }
}
