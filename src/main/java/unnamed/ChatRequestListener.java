/*
 * Callback interface whose one method receives a ChatRequest.
 */
package unnamed;

public abstract interface ChatRequestListener
{
  public abstract void onChatRequest(ChatRequest paramChatRequest);
}
