/* Stand-in API server (see StubServer): the endpoints of one area of the app. */
package stubserver;

class SearchApi {

    static void register() {
    }
}
