// Stand-in for the Facebook SDK: GraphResponse, the Graph API's answer (here only its error).
package com.facebook;

public class GraphResponse {
    private final FacebookException error;

    public GraphResponse(FacebookException error) { this.error = error; }
    public FacebookException getError() { return error; }
}
