/*
 * Moshi maps the JSON field "transaction_id" onto transactionId.
 */
package unnamed;

import com.squareup.moshi.Json;

public class TransactionModel extends BaseModel {

    @Json(name = "transaction_id")
    @JsonRequired
    public String transactionId;

}
