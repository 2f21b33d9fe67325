/*
 * Wraps one method call given as a map and collects its outcome in a MethodResult. a reads any key
 * with an unchecked cast, g reads the "method" key, and f reports ignoreReply. The outcome is
 * later turned into a reply map for a batch list, or forwarded to an h58.d.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodCallArguments extends oc0 {
    public final Map<String, Object> arguments;
    public final boolean ignoreReply;
    public final MethodResult result = new MethodResult();

    public MethodCallArguments(Map<String, Object> map, boolean ignoreReply) {
        this.arguments = map;
        this.ignoreReply = ignoreReply;
    }

    @Override
    public <T> T a(String key) {
        return (T) this.arguments.get(key);
    }

    @Override
    public boolean c(String key) {
        return this.arguments.containsKey(key);
    }

    @Override
    public boolean f() {
        return this.ignoreReply;
    }

    @Override
    public String g() {
        return (String) this.arguments.get("method");
    }

    /**
     * Builds {"error": {"code", "message", "data"}} from the last error call. Fields that were
     * never set come out as null values.
     */
    public Map<String, Object> errorResponse() {
        Map<String, Object> hashMap = new HashMap<>();
        Map hashMap2 = new HashMap();
        hashMap2.put("code", this.result.errorCode);
        hashMap2.put("message", this.result.errorMessage);
        hashMap2.put("data", this.result.errorData);
        hashMap.put("error", hashMap2);
        return hashMap;
    }

    @Override
    public ev8 l() {
        return this.result;
    }

    /**
     * Builds {"result": value}. value is null if success was never called.
     */
    public Map<String, Object> successResponse() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", this.result.value);
        return hashMap;
    }

    /**
     * Each callback overwrites only its own fields, so after success and then error, both value
     * and the error fields are set.
     */
    public class MethodResult implements ev8 {
        public Object errorData;
        public String errorCode;
        public String errorMessage;
        public Object value;

        @Override
        public void error(String str, String str2, Object obj) {
            this.errorCode = str;
            this.errorMessage = str2;
            this.errorData = obj;
        }

        @Override
        public void success(Object obj) {
            this.value = obj;
        }
    }

    /**
     * Nothing is added when ignoreReply is true, so such calls get no entry in the reply list.
     */
    public void appendErrorResponse(List<Map<String, Object>> list) {
        if (!f()) {
            list.add(errorResponse());
        }
    }

    public void appendSuccessResponse(List<Map<String, Object>> list) {
        if (!f()) {
            list.add(successResponse());
        }
    }

    public void sendError(h58.d methodChannelResult) {
        MethodResult methodResult = this.result;
        methodChannelResult.error(methodResult.errorCode, methodResult.errorMessage, methodResult.errorData);
    }
}
