/*
 * Tree of named states for the client token: a token-received state with success and error
 * children.
 */
package unnamed

object ClientTokenState : State(name = "client_token") {

    object TokenReceivedState : State(ClientTokenState, "token_received") {

        object TokenReceivedSuccessState : State(TokenReceivedState, "success")

        object TokenReceivedErrorState : State(TokenReceivedState, "error")
    }
}
