package stubserver;

/** The stand-in server's paths for the app's task screens (see CrmStubServer for the wire protocol). */
final class TaskPaths {

    private TaskPaths() {
    }

    static void register(CrmStubServer server) {
    }
}
