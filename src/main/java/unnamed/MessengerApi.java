/*
 * Wraps each messenger backend method in a ResponseHandler passed to retrierFactory.create, and
 * returns the resulting Cancellable (or a ContactsUploadCall or DownloadTask) so the caller can
 * stop the call. In most handlers, buildRequest names the backend method and its parameters
 * through apiCallFactory.newRequest, or through fileCallFactory for sticker packs and uploads.
 * parseResponse decodes the body with ApiCallFactory.parse and sometimes reshapes it, for example
 * to a single user, the first chat or one bucket. handleResponse gives the result to the caller's
 * callback, and handleError and onFailure translate failures into that callback's error shape. The
 * boolean that handleError returns goes back to the retrier. Bucket reads and writes share
 * getBucket and setBucket, which pick the bucket of the requested class out of a BucketsData
 * answer.
 */
package unnamed;

import android.net.Uri;

import com.squareup.moshi.Types;
import com.yandex.messaging.chat.dto.ActivateChatRequestParams;
import com.yandex.messaging.internal.entities.Bucket;
import com.yandex.messaging.internal.entities.BucketsData;
import com.yandex.messaging.internal.entities.ChangeChatAdminsParams;
import com.yandex.messaging.internal.entities.ChangeChatAvatarData;
import com.yandex.messaging.internal.entities.ChangeChatMembersParams;
import com.yandex.messaging.internal.entities.ChangeChatRolesParams;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.ChatMutingsBucket;
import com.yandex.messaging.internal.entities.ChatParticipantsData;
import com.yandex.messaging.internal.entities.ChatParticipantsParams;
import com.yandex.messaging.internal.entities.ChatParticipantsSearchParams;
import com.yandex.messaging.internal.entities.ChatSettingsParams;
import com.yandex.messaging.internal.entities.CheckAliasError;
import com.yandex.messaging.internal.entities.CheckAliasParams;
import com.yandex.messaging.internal.entities.ContactData;
import com.yandex.messaging.internal.entities.ContactsDownloadParam;
import com.yandex.messaging.internal.entities.ContactsUploadData;
import com.yandex.messaging.internal.entities.ContactsUploadParam;
import com.yandex.messaging.internal.entities.EmptyResponse;
import com.yandex.messaging.internal.entities.FileUploadResponseData;
import com.yandex.messaging.internal.entities.GetChatDataByInviteHashParams;
import com.yandex.messaging.internal.entities.GetChatInfoByAlias;
import com.yandex.messaging.internal.entities.GetChatInfoData;
import com.yandex.messaging.internal.entities.GetChatInfoParam;
import com.yandex.messaging.internal.entities.GetChatSettingsParams;
import com.yandex.messaging.internal.entities.GetMediaMessagesParams;
import com.yandex.messaging.internal.entities.GetSuggestData;
import com.yandex.messaging.internal.entities.GetSuggestParam;
import com.yandex.messaging.internal.entities.GetUrlPreviewRequestParam;
import com.yandex.messaging.internal.entities.GetUrlPreviewResponse;
import com.yandex.messaging.internal.entities.GetUserGapsParam;
import com.yandex.messaging.internal.entities.GetUsersDataParam;
import com.yandex.messaging.internal.entities.GroupParticipantsData;
import com.yandex.messaging.internal.entities.GroupParticipantsParams;
import com.yandex.messaging.internal.entities.HiddenPrivateChatsBucket;
import com.yandex.messaging.internal.entities.JoinThreadData;
import com.yandex.messaging.internal.entities.LeaveParams;
import com.yandex.messaging.internal.entities.LeaveThreadParams;
import com.yandex.messaging.internal.entities.MediaMessageListData;
import com.yandex.messaging.internal.entities.PersonalUserData;
import com.yandex.messaging.internal.entities.PinnedChatsBucket;
import com.yandex.messaging.internal.entities.PrivacyBucket;
import com.yandex.messaging.internal.entities.Ranking;
import com.yandex.messaging.internal.entities.RecommendedChatsData;
import com.yandex.messaging.internal.entities.RecommendedChatsParams;
import com.yandex.messaging.internal.entities.RecommendedUser;
import com.yandex.messaging.internal.entities.RecommendedUsersData;
import com.yandex.messaging.internal.entities.RecommendedUsersParams;
import com.yandex.messaging.internal.entities.RequestUserData;
import com.yandex.messaging.internal.entities.RequestUserParams;
import com.yandex.messaging.internal.entities.RestrictionsBucket;
import com.yandex.messaging.internal.entities.RevokeInviteLinkParams;
import com.yandex.messaging.internal.entities.SearchData;
import com.yandex.messaging.internal.entities.SearchParams;
import com.yandex.messaging.internal.entities.SetChatInfoParams;
import com.yandex.messaging.internal.entities.SetPushTokenData;
import com.yandex.messaging.internal.entities.SetPushTokenParams;
import com.yandex.messaging.internal.entities.StickerPacksBucket;
import com.yandex.messaging.internal.entities.StickerPacksData;
import com.yandex.messaging.internal.entities.TogglePushTokenData;
import com.yandex.messaging.internal.entities.TogglePushTokenParams;
import com.yandex.messaging.internal.entities.UpdateChatSettingsResponse;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.UserGap;
import com.yandex.messaging.internal.entities.UserGaps;
import com.yandex.messaging.internal.entities.UsersData;
import com.yandex.messaging.internal.entities.chatcreate.CreatePrivateChatData;
import com.yandex.messaging.internal.entities.chatcreate.CreatePrivateChatParam;
import com.yandex.messaging.internal.entities.chatcreate.GroupChatData;
import com.yandex.messaging.network.ResponseHandler;
import com.yandex.messaging.network.dto.AddFilesParams;
import com.yandex.messaging.network.dto.AddFilesResponse;
import com.yandex.messaging.network.dto.GetExperimentsResponse;
import com.yandex.messaging.network.dto.ResolveYaDiskParams;
import com.yandex.messaging.network.dto.ResolveYaDiskResponse;
import com.yandex.messaging.network.dto.ShareFileParams;
import com.yandex.messaging.network.dto.ShareFileResponse;
import com.yandex.messaging.network.dto.YaDiskInfoData;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class MessengerApi {
    /**
     * Every method here that talks to the server builds its call with create on this factory,
     * except createRequest, which gives the factory to DownloadTask instead.
     */
    public final HttpRetrierFactory retrierFactory;
    /**
     * Builds the JSON method requests, and is also passed as the first argument to the static
     * ApiCallFactory.parse in every parseResponse.
     */
    public final ApiCallFactory apiCallFactory;
    /**
     * Used for the sticker pack query (apiFileRequest), for the avatar, file and voice uploads
     * (newUploadRequest and newUploadRequestWithParams), and by DownloadTask in createRequest.
     */
    public final FileCallFactory fileCallFactory;
    public final BalancerApiCallFactory balancerCallFactory;
    /**
     * Like fileProgress and downloadReporter, this is read only in createRequest, where it is
     * passed to the DownloadTask.
     */
    public final FileStorage cacheManager;
    public final FileManager fileProgress;
    /**
     * Applied to the request_user builder in updatePersonalInfo; it returns the builder that is
     * actually sent.
     */
    public final DeviceInfoProvider deviceInfo;
    /**
     * Told of the per-member errors in change_chat_admins and change_chat_members answers, and
     * told through notifyRestricted of a 403 from create_private_chat when checkRestrictions is
     * set.
     */
    public final PrivacyRestrictionsObservable privacyRestrictions;
    /**
     * A ChatStorage read for the SEARCH_RANKING flag in getRecommendedUsers, and passed to
     * ExperimentConfigUtils.isYaDiskRetryEnabled to choose the retry policy of
     * resolveYaDiskFileUrl.
     */
    public final ChatStorage experimentConfig;
    /**
     * Supplies the X-Device-Id header for upload_to_disk; when getDeviceId returns null, the
     * header is left off.
     */
    public final IdentityProvider identityProvider;
    public final ReportStore downloadReporter;

    public static final Companion COMPANION = new Companion();

    /**
     * Only stores the collaborators; nothing is called here. The constructor takes the balancer
     * factory before the file factory, unlike the field order.
     */
    public MessengerApi(HttpRetrierFactory httpRetrierFactory, ApiCallFactory apiCallFactory, BalancerApiCallFactory balancerApiCallFactory, FileCallFactory fileCallFactory, FileStorage cacheManager, FileManager fileProgressObservable, DeviceInfoProvider deviceInfoProvider, PrivacyRestrictionsObservable privacyApiRestrictionsObservable, ChatStorage experimentConfig, IdentityProvider identityProvider, ReportStore downloadFileReporter) {
        this.retrierFactory = httpRetrierFactory;
        this.apiCallFactory = apiCallFactory;
        this.balancerCallFactory = balancerApiCallFactory;
        this.fileCallFactory = fileCallFactory;
        this.cacheManager = cacheManager;
        this.fileProgress = fileProgressObservable;
        this.deviceInfo = deviceInfoProvider;
        this.privacyRestrictions = privacyApiRestrictionsObservable;
        this.experimentConfig = experimentConfig;
        this.identityProvider = identityProvider;
        this.downloadReporter = downloadFileReporter;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * A call of this API method with these parameters: the answer, read as {@code type}, reaches the
     * callback through {@code answer}; the callback hears of an error once and decides whether it is retried.
     */
    private <R, T> Cancellable call(String method, Object params, Class<R> type, Function1<R, T> answer, ErrorCallback<T> callback) {
        return this.retrierFactory.create(new ResponseHandler<R>() {
            @Override
            public ApiResponse<R> parseResponse(HttpResponse response) throws IOException {
                // The class handed to parse is the DTO that the raw body is decoded into; it also
                // fixes the R that handleResponse receives.
                return ApiCallFactory.parse(apiCallFactory, method, type, response, null, 8, null);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // Whatever onError answers is returned unchanged as this handler's answer to the
                // retrier.
                return callback.onError(error.status);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest(method, params);
            }

            @Override
            public void handleResponse(R response) {
                // answer is applied to the parsed object before the callback sees it. In
                // getChatsData it extracts the chats array, so the callback gets that field, which
                // is null if the answer lacked it.
                callback.onSuccess(answer.invoke(response));
            }

            @Override
            public void onFailure() {
                // Forwarded to the callback; ErrorCallback's default onFailure does nothing, so
                // callers that do not override it never hear of an unanswered call.
                callback.onFailure();
            }
        });
    }

    /** A call whose answer reaches the callback as it is (see the one above). */
    private <T> Cancellable call(String method, Object params, Class<T> type, ErrorCallback<T> callback) {
        // Passes the identity function as answer, so the parsed DTO goes to onSuccess unchanged.
        return call(method, params, type, response -> response, callback);
    }

    /**
     * The bootstrap call: the user, the users and chats the user knows, the contacts and the buckets,
     * as of the data version the client holds (0: all of it).
     */
    public final Cancellable loadBootstrap(long version, ErrorCallback<com.yandex.messaging.internal.entities.BootstrapData> callback) {
        // The single "version" entry is a boxed Long; a HashMap is enough because only one key is
        // sent.
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("version", version);
        return call("bootstrap", params, com.yandex.messaging.internal.entities.BootstrapData.class, callback);
    }

    /** The data of the chats with these ids, as the server holds it (those the user may see). */
    public final Cancellable getChatsData(java.util.List<String> chatIds, ErrorCallback<ChatData[]> callback) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("chat_ids", chatIds);
        // The answer is decoded as ChatsData, but onSuccess receives only its chats array.
        return call("get_chats_data", params, ChatsData.class, response -> response.chats, callback);
    }

    /**
     * A poll of a chat's message with its results and, for each answer, the users who chose it
     * (poll_info). The callback hears of an error once and decides whether it is retried.
     */
    public final Cancellable getPollInfo(com.yandex.messaging.internal.net.PollInfoMethod.Request request, ErrorCallback<com.yandex.messaging.internal.net.PollInfoMethod.Response> callback) {
        // The request object itself serves as the parameters, and the answer is decoded straight
        // into PollInfoMethod.Response.
        return call("poll_info", request, com.yandex.messaging.internal.net.PollInfoMethod.Response.class, callback);
    }

    /**
     * The user's choices (answer indexes) in the poll of a chat's message (vote); none takes the
     * user's vote back.
     */
    public final Cancellable vote(String chatId, long messageTimestamp, java.util.List<Integer> choices, ErrorCallback<com.yandex.messaging.internal.entities.EmptyResponse> callback) {
        // VoteParams carries @Json names, so the parameters are keyed chat_id, message_timestamp
        // and choices. For example, choices [1] sends just the index 1.
        return call("vote", new VoteParams(chatId, messageTimestamp, choices), com.yandex.messaging.internal.entities.EmptyResponse.class, callback);
    }

    /** Pins a message of a chat for its members (pin_message). */
    public final Cancellable pinMessage(String chatId, long timestamp, ErrorCallback<com.yandex.messaging.internal.entities.EmptyResponse> callback) {
        // A LinkedHashMap keeps insertion order, so chat_id is iterated before timestamp.
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();
        params.put("chat_id", chatId);
        params.put("timestamp", timestamp);
        return call("pin_message", params, com.yandex.messaging.internal.entities.EmptyResponse.class, callback);
    }

    /**
     * Changes the fields of a chat's message for the user (update_message_fields: its star); the
     * answer holds the message's fields as the backend keeps them after the change.
     */
    public final Cancellable updateMessageFields(String chatId, long timestamp, com.yandex.messaging.internal.entities.message.UpdateFields fields, ErrorCallback<com.yandex.messaging.internal.entities.message.UpdateFields> callback) {
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();
        params.put("chat_id", chatId);
        params.put("timestamp", timestamp);
        // The UpdateFields object is sent under update_fields, and the same type is used to decode
        // the answer handed to the callback.
        params.put("update_fields", fields);
        return call("update_message_fields", params, com.yandex.messaging.internal.entities.message.UpdateFields.class, callback);
    }

    /** What vote is sent. */
    public static final class VoteParams {
        @com.squareup.moshi.Json(name = "chat_id")
        public final String chatId;

        @com.squareup.moshi.Json(name = "message_timestamp")
        public final long messageTimestamp;

        /**
         * The list is kept by reference and not copied, so changes the caller makes to it after
         * construction are seen by this object.
         */
        @com.squareup.moshi.Json(name = "choices")
        public final java.util.List<Integer> choices;

        public VoteParams(String chatId, long messageTimestamp, java.util.List<Integer> choices) {
            this.chatId = chatId;
            this.messageTimestamp = messageTimestamp;
            this.choices = choices;
        }
    }

    /** The answer of get_chats_data. */
    public static final class ChatsData {
        /**
         * The field is non-final and has no initializer, so it stays null when the answer has no
         * chats key.
         */
        @com.squareup.moshi.Json(name = "chats")
        public ChatData[] chats;
    }

    /** A call that failed: the server answered with this status, or could not be reached. */
    public static final class ApiError extends Exception {
        /**
         * The status this error was built with, for example 404.
         */
        public final int code;

        public ApiError(int code) {
            // The message embeds the code, so ApiError(404) reads "api error 404".
            super("api error " + code);
            this.code = code;
        }
    }

    /**
     * get_experiments takes no parameters (null). Errors go to onError, and its answer is returned
     * to the retrier; onFailure is not overridden here.
     */
    public final Cancellable getExperiments(ErrorCallback<GetExperimentsResponse> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GetExperimentsResponse>() {
            @Override
            public ApiResponse<GetExperimentsResponse> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_experiments", GetExperimentsResponse.class, response, null, 8, null);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                return callback.onError(error.status);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_experiments", null);
            }

            @Override
            public void handleResponse(GetExperimentsResponse response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * No handleError or onFailure is overridden, so the plain Callback hears only a successful
     * get_disk_info answer.
     */
    public final Cancellable getFileInfo(Callback<YaDiskInfoData> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<YaDiskInfoData>() {
            @Override
            public ApiResponse<YaDiskInfoData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_disk_info", YaDiskInfoData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_disk_info", null);
            }

            @Override
            public void handleResponse(YaDiskInfoData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * The callback comes first and the parameters second. Errors reach the callback only when it
     * is actually an ErrorCallback, the same test tellError makes; a plain Callback yields false.
     */
    public final Cancellable getGroupParticipants(Callback<GroupParticipantsData> callback, GroupParticipantsParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GroupParticipantsData>() {
            @Override
            public ApiResponse<GroupParticipantsData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_group_members", GroupParticipantsData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_group_members", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // A caller that hears errors is told the status.
                return callback instanceof ErrorCallback && ((ErrorCallback<GroupParticipantsData>) callback).onError(error.status);
            }

            @Override
            public void handleResponse(GroupParticipantsData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable getHiddenPrivateChats(Callback<HiddenPrivateChatsBucket> callback) {
        Class<HiddenPrivateChatsBucket> clazz = HiddenPrivateChatsBucket.class;
        // The Callback is adapted to the Function1 that getBucket wants; the lambda must return
        // Unit.INSTANCE to satisfy Function1<…, Unit>.
        return getBucket(clazz, bucket -> {
            callback.onSuccess(bucket);
            return Unit.INSTANCE;
        }, new Bucket.GetParams(new HiddenPrivateChatsBucket()));
    }

    /**
     * This handler opts into unbounded retrying: shouldRetryOnError is true and the retry cap is
     * Integer.MAX_VALUE. The returned Cancellable is the caller's way to stop it.
     */
    public final Cancellable getMediaMessages(ErrorCallback<MediaMessageListData> callback, GetMediaMessagesParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<MediaMessageListData>() {
            @Override
            public ApiResponse<MediaMessageListData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_media_messages", MediaMessageListData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_media_messages", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // onError is told the status, but its answer is discarded; the base handler's
                // decision is returned instead.
                callback.onError(error.status);
                return super.handleError(error);
            }

            @Override
            public void handleResponse(MediaMessageListData response) {
                callback.onSuccess(response);
            }

            @Override
            public int getMaxRetryCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean shouldRetryOnError() {
                return true;
            }
        });
        return disposable;
    }

    /**
     * Asks get_chats_info for a one-element id array. Unlike getChatInfo, an absent chat is
     * reported as a null success, and errors report the raw status.
     */
    public final Cancellable getNullableChatInfo(ChatInfoCallback callback, String chatId) {
        String[] chatIds = {chatId};
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GetChatInfoData>() {
            @Override
            public ApiResponse<GetChatInfoData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_chats_info", GetChatInfoData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_chats_info", new GetChatInfoParam(chatIds));
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                callback.onError(error.status);
                // After onError the handler always answers false, whatever the callback returned.
                return false;
            }

            @Override
            public void handleResponse(GetChatInfoData response) {
                ChatData[] chats = response.chats;
                // When the server knows nothing about the id, chats is empty and onSuccess(null)
                // is called, so ChatInfoCallback implementations must accept null.
                if (chats.length == 0) {
                    callback.onSuccess(null);
                    return;
                }
                callback.onSuccess(response.chats[0]);
            }
        });
        return disposable;
    }

    /**
     * The Function1 is passed through unchanged, with a fresh PrivacyBucket as the template for
     * which bucket to fetch.
     */
    public final Cancellable getPrivacyBucket(Function1<? super PrivacyBucket, Unit> callback) {
        return getBucket(PrivacyBucket.class, callback, new Bucket.GetParams(new PrivacyBucket()));
    }

    public final Cancellable getRecommendedChats(ErrorCallback<RecommendedChatsData> callback, RecommendedChatsParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<RecommendedChatsData>() {
            @Override
            public ApiResponse<RecommendedChatsData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_recommended_chats", RecommendedChatsData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_recommended_chats", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // As in getMediaMessages, onError's answer is dropped and the base handler
                // decides.
                callback.onError(error.status);
                return super.handleError(error);
            }

            @Override
            public void handleResponse(RecommendedChatsData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * Parameters are built once, before the call, so every attempt sends the same sort and
     * ranking.
     */
    public final Cancellable getRecommendedUsers(String sort, Callback<String[]> callback) {
        RecommendedUsersParams params = new RecommendedUsersParams();
        params.setSort(sort);
        ChatStorage chatStorage = this.experimentConfig;
        Setting2 setting = MessagingFlags.SEARCH_RANKING;
        // The SEARCH_RANKING flag is read now, not per attempt; its key and value become the only
        // Ranking entry, so a flag change during retries does not alter the request.
        String rankingValue = chatStorage.getString(setting);
        Ranking.Companion companion = Ranking.Companion;
        String rankingKey = setting.getKey();
        params.setRanking(new Ranking[]{companion.create(rankingKey, rankingValue)});
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<RecommendedUsersData>() {
            @Override
            public ApiResponse<RecommendedUsersData> parseResponse(HttpResponse response) throws IOException {
                ApiResponse result = ApiCallFactory.parse(apiCallFactory, "get_recommended_users", RecommendedUsersData.class, response, null, 8, null);
                if (!result.isSuccess()) {
                    return result;
                }
                // Fewer than three recommendations are reported as a failure
                RecommendedUser[] users = ((RecommendedUsersData) result.getResponse()).getUsers();
                // An HTTP success with null users or, for example, only two users is turned into a
                // 500 "need more recommended users" error, so it takes the error path and never
                // reaches handleResponse.
                if (users == null || users.length < 3) {
                    result = ApiResponse.error(500, "need more recommended users");
                }
                return result;
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_recommended_users", params);
            }

            @Override
            public void handleResponse(RecommendedUsersData response) {
                // The users are mapped to their guids in server order; for example, users A, B and
                // C yield ["A", "B", "C"].
                if (response.getUsers() != null) {
                    RecommendedUser[] users = response.getUsers();
                    Collection<String> guids = new ArrayList<>(users.length);
                    for (RecommendedUser user : users) {
                        guids.add(user.getGuid());
                    }
                    callback.onSuccess(guids.toArray(new String[0]));
                }
            }
        });
        return disposable;
    }

    /**
     * Unlike the other bucket getters, the caller supplies the GetParams.
     */
    public final Cancellable getRestrictionsBucket(Callback<RestrictionsBucket> callback, Bucket.GetParams params) {
        return getBucket(RestrictionsBucket.class, bucket -> {
            callback.onSuccess(bucket);
            return Unit.INSTANCE;
        }, params);
    }

    /**
     * Each id becomes its own QueryParam with the repeated key "id": ids "a" and "b" give id=a and
     * id=b. Calling with no ids sends no query parameters at all.
     */
    public final Cancellable getStickerPacks(Callback<StickerPacksData.PackData[]> callback, String... ids) {
        List queryParams = new ArrayList();
        for (String id : ids) {
            queryParams.add(new QueryParam("id", id));
        }
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<StickerPacksData.PackData[]>() {
            @Override
            public ApiResponse<StickerPacksData.PackData[]> parseResponse(HttpResponse response) throws IOException {
                // "stickers/packs" is both the parse name and the path; the body is decoded as an
                // array of PackData, not as a wrapper object.
                return ApiCallFactory.parse(apiCallFactory, "stickers/packs", StickerPacksData.PackData[].class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                // This request goes through the file call factory's apiFileRequest with query
                // parameters, not through newRequest with a JSON body.
                return fileCallFactory.apiFileRequest("stickers/packs", queryParams);
            }

            @Override
            public void handleResponse(StickerPacksData.PackData[] response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable getStickerPacksBucket(Callback<StickerPacksBucket> callback) {
        return getBucket(StickerPacksBucket.class, bucket -> {
            callback.onSuccess(bucket);
            return Unit.INSTANCE;
        }, new Bucket.GetParams(new StickerPacksBucket(), "sticker_packs"));
    }

    public final Cancellable getSuggest(ErrorCallback<GetSuggestData> callback, GetSuggestParam query) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GetSuggestData>() {
            @Override
            public ApiResponse<GetSuggestData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_suggest", GetSuggestData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_suggest", query);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // onError's answer is returned as the handler's answer.
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(GetSuggestData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * Only success is forwarded; there is no handleError override, so the plain Callback never
     * hears of failures.
     */
    public final Cancellable getUrlPreview(Callback<GetUrlPreviewResponse> callback, GetUrlPreviewRequestParam params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GetUrlPreviewResponse>() {
            @Override
            public ApiResponse<GetUrlPreviewResponse> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_url_preview", GetUrlPreviewResponse.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_url_preview", params);
            }

            @Override
            public void handleResponse(GetUrlPreviewResponse response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable getUserData(Callback<UserData> callback, String userId) {
        // The single id is wrapped in the same parameter type getUsersData uses, and the answer is
        // a UsersData array.
        GetUsersDataParam params = new GetUsersDataParam(userId);
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<UserData>() {
            @Override
            public ApiResponse<UserData> parseResponse(HttpResponse response) throws IOException {
                ApiResponse result = ApiCallFactory.parse(apiCallFactory, "get_users_data", UsersData.class, response, null, 8, null);
                ApiResponse userResult;
                // Only an answer holding exactly one user counts as success. Any failed parse, an
                // empty array, or two users all become 404 "User not found", so the retrier sees
                // 404 rather than the server's own status.
                if (result.isSuccess() && ((UsersData) result.getResponse()).users.length == 1) {
                    userResult = ApiResponse.successResponse(((UsersData) result.getResponse()).users[0]);
                } else {
                    userResult = ApiResponse.error(404, "User not found");
                }
                return userResult;
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_users_data", params);
            }

            @Override
            public void handleResponse(UserData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable getUserGaps(String userId, Callback<List<UserGap>> callback) {
        // The request goes to staff_proxy, and its answer is keyed by user id.
        GetUserGapsParam params = new GetUserGapsParam(userId);
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<List<UserGap>>() {
            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("staff_proxy", params);
            }

            @Override
            public ApiResponse<List<UserGap>> parseResponse(HttpResponse response) throws IOException {
                // Moshi needs a ParameterizedType to decode the generic map Map<String, UserGaps>;
                // a plain Class cannot express it.
                ParameterizedType type = Types.newParameterizedType(Map.class, String.class, UserGaps.class);
                ApiResponse result = ApiCallFactory.parse(apiCallFactory, "staff_proxy", type, response, null, 8, null);
                if (result.isSuccess()) {
                    List gaps;
                    Map gapsByUser = (Map) result.getResponse();
                    // A user absent from the map gives an empty list, and so does a present user
                    // whose gaps array is null. Either way the callback gets an empty list instead
                    // of null.
                    if (gapsByUser.get(userId) == null) {
                        gaps = new ArrayList<>();
                    } else {
                        UserGaps userGaps = (UserGaps) gapsByUser.get(userId);
                        UserGap[] gapArray;
                        if (userGaps != null) {
                            gapArray = userGaps.gaps;
                        } else {
                            gapArray = null;
                        }
                        if (gapArray == null) {
                            gapArray = new UserGap[0];
                        }
                        // The array is copied before being wrapped as a Kotlin list, so the list
                        // does not share storage with the parsed DTO.
                        gaps = CollectionsKt.listOf(Arrays.copyOf(gapArray, gapArray.length));
                    }
                    ApiResponse success = ApiResponse.successResponse(gaps);
                    return success;
                }
                // Any failed parse or server error is replaced by 404 "User not found"; the
                // original status is not passed on.
                ApiResponse<List<UserGap>> failure = ApiResponse.error(404, "User not found");
                return failure;
            }

            @Override
            public void handleResponse(List<UserGap> response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * The callback type is ErrorCallback, but there is no handleError override, so onError is
     * never invoked from this call.
     */
    public final Cancellable getUsersData(String[] usersId, ErrorCallback<UsersData> callback) {
        GetUsersDataParam params = new GetUsersDataParam(usersId);
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<UsersData>() {
            @Override
            public ApiResponse<UsersData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_users_data", UsersData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_users_data", params);
            }

            @Override
            public void handleResponse(UsersData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable leaveChat(ErrorCallback<EmptyResponse> callback, LeaveParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<EmptyResponse>() {
            @Override
            public ApiResponse<EmptyResponse> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "leave", EmptyResponse.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("leave", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // The status goes to onError, and its answer decides what the handler returns.
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(EmptyResponse response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * leave_thread's answer is decoded as JoinThreadData, the same type used for joining.
     */
    public final Cancellable leaveThread(ErrorCallback<JoinThreadData> callback, LeaveThreadParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<JoinThreadData>() {
            @Override
            public ApiResponse<JoinThreadData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "leave_thread", JoinThreadData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("leave_thread", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(JoinThreadData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * onComplete runs whether the call succeeds or the server reports an error, so callers cannot
     * tell the two apart.
     */
    public final Cancellable nameApproved(Runnable onComplete) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<EmptyResponse>() {
            @Override
            public ApiResponse<EmptyResponse> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "remove_display_restriction", EmptyResponse.class, response, null, 8, null);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                onComplete.run();
                // After onComplete, the base handler still decides the error handling.
                return super.handleError(error);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("remove_display_restriction", null);
            }

            @Override
            public void handleResponse(EmptyResponse response) {
                onComplete.run();
            }
        });
        return disposable;
    }

    /**
     * Builds a PinnedChatsBucket with the caller's version and ids, then sends it to set_bucket.
     * Unlike setBucket, this returns the whole BucketsData and gives 409 no special treatment:
     * every error status goes to onError.
     */
    public final Cancellable pinChat(long version, String[] pinnedChats, ErrorCallback<BucketsData> callback) {
        PinnedChatsBucket bucket = new PinnedChatsBucket();
        bucket.version = version;
        bucket.value = new PinnedChatsBucket.Value();
        bucket.value.pinnedChats = pinnedChats;
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<BucketsData>() {
            @Override
            public ApiResponse<BucketsData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "set_bucket", BucketsData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("set_bucket", bucket);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(BucketsData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable purgeContacts(ResultCallback<Object, ErrorType> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<HttpResponse>() {
            @Override
            public ApiResponse<HttpResponse> parseResponse(HttpResponse response) {
                // The body is never decoded: any response that reaches parseResponse is wrapped as
                // success, and the raw HttpResponse becomes the success value.
                ApiResponse result = ApiResponse.successResponse(response);
                return result;
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // A 403 maps to PRIVACY_RESTRICTIONS and anything else to GENERIC; for example, a
                // 500 gives GENERIC. onFailure's answer is returned.
                boolean restricted = error.status == 403;
                return callback.onFailure(restricted ? ErrorType.PRIVACY_RESTRICTIONS : ErrorType.GENERIC);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("purge_contacts", null);
            }

            @Override
            public void handleResponse(HttpResponse response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * The isYaDiskRetryEnabled experiment switches the whole retry policy: retry enablement, retry
     * count, and whether onFailure reports -1.
     */
    public final Cancellable resolveYaDiskFileUrl(ErrorCallback<ResolveYaDiskResponse> callback, ResolveYaDiskParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ResolveYaDiskResponse>() {
            @Override
            public boolean isRetryEnabled() {
                // With the experiment off, retrying is disabled outright; with it on, the base
                // handler's setting applies.
                if (!ExperimentConfigUtils.isYaDiskRetryEnabled(experimentConfig)) {
                    return false;
                }
                return super.isRetryEnabled();
            }

            @Override
            public ApiResponse<ResolveYaDiskResponse> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "upload_to_disk", ResolveYaDiskResponse.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                Request.Builder builder = apiCallFactory.newRequest("upload_to_disk", params);
                // The device id is read each time a request is built; when it is null, the
                // X-Device-Id header is simply not added.
                String deviceId = identityProvider.getDeviceId();
                if (deviceId != null) {
                    builder.addHeader("X-Device-Id", deviceId);
                }
                return builder;
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // Numeric error codes are passed straight to the caller
                Integer code = StringsKt.toIntOrNull(error.code);
                // error.code is a string, separate from error.status. "429" becomes onError(429)
                // with true returned, while a non-numeric code such as "quota" falls through to
                // the base handler without the callback hearing of it.
                if (code != null) {
                    callback.onError(code);
                    return true;
                }
                return super.handleError(error);
            }

            @Override
            public void onFailure() {
                // The caller is told -1 only when the experiment is off; with retries enabled, an
                // unanswered call reaches nothing here.
                if (!ExperimentConfigUtils.isYaDiskRetryEnabled(experimentConfig)) {
                    callback.onError(-1);
                }
            }

            @Override
            public int getMaxRetryCount() {
                if (!ExperimentConfigUtils.isYaDiskRetryEnabled(experimentConfig)) {
                    // With the experiment off, the call is limited to a single attempt.
                    return 1;
                }
                return super.getMaxRetryCount();
            }

            @Override
            public boolean shouldRetryOnCode(int code) {
                // Codes listed in NoRetryCodes are never retried; other codes are left to the base
                // policy.
                if (NoRetryCodes.Companion.getCodes().contains(Integer.valueOf(code))) {
                    return false;
                }
                return super.shouldRetryOnCode(code);
            }

            @Override
            public void handleResponse(ResolveYaDiskResponse response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable revokeInviteLink(ErrorCallback<ChatData> callback, RevokeInviteLinkParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ChatData>() {
            @Override
            public ApiResponse<ChatData> parseResponse(HttpResponse response) throws IOException {
                // invite_renew answers with the chat's updated data, which goes to onSuccess.
                return ApiCallFactory.parse(apiCallFactory, "invite_renew", ChatData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("invite_renew", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(ChatData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * The listener is optional (null is checked at every use). Its hooks fire in this order:
     * onRequestStart when the request is built, then onParseStart and onParseFinish around
     * decoding.
     */
    public final Cancellable search(ErrorCallback<SearchData> callback, SearchParams searchParam, SearchListener searchListener) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<SearchData>() {
            @Override
            public ApiResponse<SearchData> parseResponse(HttpResponse response) throws IOException {
                if (searchListener != null) {
                    searchListener.onParseStart();
                }
                // If parse throws, the IOException propagates and onParseFinish is not called, so
                // the listener sees a start without a finish.
                ApiResponse<SearchData> result = ApiCallFactory.parse(apiCallFactory, "search", SearchData.class, response, null, 8, null);
                if (searchListener != null) {
                    searchListener.onParseFinish();
                }
                return result;
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // onError only observes the status; its answer is ignored and the base handler
                // decides.
                callback.onError(error.status);
                return super.handleError(error);
            }

            @Override
            public Request.Builder buildRequest() {
                if (searchListener != null) {
                    searchListener.onRequestStart();
                }
                return apiCallFactory.newRequest("search", searchParam);
            }

            @Override
            public void handleResponse(SearchData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * Only success reaches the plain Callback; there is no handleError override.
     */
    public final Cancellable searchChatParticipants(ChatParticipantsSearchParams params, Callback<ChatParticipantsData> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ChatParticipantsData>() {
            @Override
            public ApiResponse<ChatParticipantsData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "search_chat_members", ChatParticipantsData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("search_chat_members", params);
            }

            @Override
            public void handleResponse(ChatParticipantsData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * Sends the caller's bucket to set_bucket and extracts the bucket of class clazz from the
     * BucketsData answer. Errors are split into a version conflict and everything else.
     */
    public final <T extends Bucket> Cancellable setBucket(Class<T> clazz, BucketCallback<T> callback, T params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<T>() {
            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("set_bucket", params);
            }

            @Override
            public ApiResponse<T> parseResponse(HttpResponse response) throws IOException {
                ApiResponse result = ApiCallFactory.parse(apiCallFactory, "set_bucket", BucketsData.class, response, null, 8, null);
                if (result.isSuccess()) {
                    // If the answer holds no bucket of this class, the failure uses the HTTP
                    // response's own code and message. An HTTP 200 without the bucket thus becomes
                    // error(200, …) and reaches handleError as an error.
                    Bucket bucket = ((BucketsData) result.getResponse()).findBucket(clazz);
                    if (bucket != null) {
                        ApiResponse success = ApiResponse.successResponse(bucket);
                        return success;
                    }
                }
                ApiResponse failure = ApiResponse.error(response.getCode(), response.getMessage());
                return failure;
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // 409 means the bucket version is outdated
                if (error.status == 409) {
                    // onConflict is called and false returned; any other status calls onError,
                    // whose default does nothing, and returns true.
                    callback.onConflict();
                    return false;
                }
                callback.onError();
                return true;
            }

            @Override
            public void handleResponse(T bucket) {
                callback.onSuccess(bucket);
            }
        });
        return disposable;
    }

    public final Cancellable setChatInfo(ErrorCallback<ChatData> callback, SetChatInfoParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ChatData>() {
            @Override
            public ApiResponse<ChatData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "set_chat_info", ChatData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("set_chat_info", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // onError's answer is returned; success hands over the chat data as the server
                // holds it after the change.
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(ChatData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable setChatMutings(BucketCallback<ChatMutingsBucket> callback, ChatMutingsBucket params) {
        // Thin delegate to setBucket; a ChatMutingsBucket answer is required for success.
        return setBucket(ChatMutingsBucket.class, callback, params);
    }

    public final Cancellable setHiddenPrivateChats(HiddenPrivateChatsBucket bucket, BucketCallback<HiddenPrivateChatsBucket> callback) {
        // Here the bucket comes before the callback, the reverse of setChatMutings and
        // setPrivacyBucket.
        return setBucket(HiddenPrivateChatsBucket.class, callback, bucket);
    }

    public final Cancellable setPrivacyBucket(BucketCallback<PrivacyBucket> callback, PrivacyBucket params) {
        return setBucket(PrivacyBucket.class, callback, params);
    }

    public final Cancellable setPushToken(ErrorCallback<SetPushTokenData> callback, String packageName, String deviceModel, PushToken pushToken, String deviceId, boolean isSandbox, String appVersion, String osVersion) {
        // The token value is read once, at call time, while the platform name is read inside
        // buildRequest.
        String pushTokenValue = pushToken.getValue();
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<SetPushTokenData>() {
            @Override
            public ApiResponse<SetPushTokenData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "set_push_token", SetPushTokenData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("set_push_token", new SetPushTokenParams(packageName, deviceModel, pushTokenValue, pushToken.getPlatform().getName(), deviceId, isSandbox, appVersion, osVersion));
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // onError is notified, but the base handler's answer is returned.
                callback.onError(error.status);
                return super.handleError(error);
            }

            @Override
            public void handleResponse(SetPushTokenData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * The callback is typed ErrorCallback<Object>; success passes it the decoded EmptyResponse.
     */
    public final Cancellable activateChat(ActivateChatRequestParams requestParams, ErrorCallback<Object> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<EmptyResponse>() {
            @Override
            public ApiResponse<EmptyResponse> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "activate_chat", EmptyResponse.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("activate_chat", requestParams);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(EmptyResponse response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable setRestrictionsBucket(BucketCallback<RestrictionsBucket> callback, RestrictionsBucket params) {
        // Delegates to setBucket, so a 409 reaches onConflict.
        return setBucket(RestrictionsBucket.class, callback, params);
    }

    /**
     * Only success is reported; errors do not reach the plain Callback.
     */
    public final Cancellable addFiles(Callback<AddFilesResponse> callback, AddFilesParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<AddFilesResponse>() {
            @Override
            public ApiResponse<AddFilesResponse> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "add_files", AddFilesResponse.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("add_files", params);
            }

            @Override
            public void handleResponse(AddFilesResponse response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable setStickerPackIds(long version, String[] stickerPacks, BucketCallback<StickerPacksBucket> callback) {
        // Builds the bucket from the caller's version and ids. For example, version 5 with ["p1"]
        // sends version 5 and packIds ["p1"], and a stale version is what setBucket reports
        // through onConflict.
        StickerPacksBucket bucket = new StickerPacksBucket();
        bucket.version = version;
        bucket.value = new StickerPacksBucket.Value();
        bucket.value.packIds = stickerPacks;
        return setBucket(StickerPacksBucket.class, callback, bucket);
    }

    /**
     * Despite the method's name, it calls change_chat_admins. There is no handleError override, so
     * onError is never called here.
     */
    public final Cancellable changeChannelAdmins(ErrorCallback<GroupChatData> callback, ChangeChatAdminsParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GroupChatData>() {
            @Override
            public ApiResponse<GroupChatData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "change_chat_admins", GroupChatData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("change_chat_admins", params);
            }

            @Override
            public void handleResponse(GroupChatData response) {
                // The per-member errors are handed to privacyRestrictions before the callback, so
                // observers of restrictions are updated by the time onSuccess runs.
                privacyRestrictions.handleErrors(response.getErrors());
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * Only success reaches the plain Callback.
     */
    public final Cancellable shareFiles(Callback<ShareFileResponse> callback, ShareFileParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ShareFileResponse>() {
            @Override
            public ApiResponse<ShareFileResponse> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "share_file", ShareFileResponse.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("share_file", params);
            }

            @Override
            public void handleResponse(ShareFileResponse response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable changeChatAvatar(ErrorCallback<ChatData> callback, RequestBody body, String chatId) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ChatData>() {
            @Override
            public ApiResponse<ChatData> parseResponse(HttpResponse response) throws IOException {
                // The answer is decoded as ChangeChatAvatarData, the wrapper around the chat; the
                // unformatted path template serves as the parse name.
                ApiResponse result = ApiCallFactory.parse(apiCallFactory, "change_chat_avatar/%s", ChangeChatAvatarData.class, response, null, 8, null);
                ApiResponse chatResult;
                if (result.isSuccess()) {
                    // Only the wrapped chat data goes to the caller; on failure, the original
                    // error object is kept unchanged.
                    chatResult = ApiResponse.successResponse(((ChangeChatAvatarData) result.getResponse()).data);
                } else {
                    chatResult = ApiResponse.error(result.getError());
                }
                return chatResult;
            }

            @Override
            public Request.Builder buildRequest() {
                // chatId is inserted as-is, without URI encoding; chat "c1" gives
                // change_chat_avatar/c1.
                String path = String.format("change_chat_avatar/%s", chatId);
                return fileCallFactory.newUploadRequest(path, body);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(ChatData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable togglePushToken(ErrorCallback<TogglePushTokenData> callback, String logoutToken, boolean isActive) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<TogglePushTokenData>() {
            @Override
            public ApiResponse<TogglePushTokenData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "toggle_push_token", TogglePushTokenData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                // The parameters are built from the logout token and the active flag each time the
                // request is built.
                return apiCallFactory.newRequest("toggle_push_token", new TogglePushTokenParams(logoutToken, isActive));
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // onError is told the status; the base handler's answer is returned.
                callback.onError(error.status);
                return super.handleError(error);
            }

            @Override
            public void handleResponse(TogglePushTokenData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable changeChatMembers(ErrorCallback<GroupChatData> callback, ChangeChatMembersParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GroupChatData>() {
            @Override
            public ApiResponse<GroupChatData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "change_chat_members", GroupChatData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("change_chat_members", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(GroupChatData response) {
                // As in changeChannelAdmins, restriction errors are processed before onSuccess.
                privacyRestrictions.handleErrors(response.getErrors());
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /**
     * Unlike the other ErrorCallback methods, this one never calls onError. Every outcome arrives
     * through onSuccess as an UpdateChatSettingsResponse holding a status and, on success, the
     * settings.
     */
    public final Cancellable updateChatSettings(ChatSettingsParams params, ErrorCallback<UpdateChatSettingsResponse> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ChatSettingsParams>() {
            @Override
            public ApiResponse<ChatSettingsParams> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "update_chat_settings", ChatSettingsParams.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("update_chat_settings", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // Every error becomes a status with null settings, and the handler always answers
                // true.
                callback.onSuccess(new UpdateChatSettingsResponse(error.status, null));
                return true;
            }

            @Override
            public void handleResponse(ChatSettingsParams response) {
                // Success is reported with the fixed status 200, together with the settings the
                // server returned.
                callback.onSuccess(new UpdateChatSettingsResponse(200, response));
            }
        });
        return disposable;
    }

    public final Cancellable changeChatRoles(ErrorCallback<ChatData> callback, ChangeChatRolesParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ChatData>() {
            @Override
            public ApiResponse<ChatData> parseResponse(HttpResponse response) throws IOException {
                // The endpoint is change_chat_role (singular); the answer is the updated ChatData.
                return ApiCallFactory.parse(apiCallFactory, "change_chat_role", ChatData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("change_chat_role", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(ChatData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable updatePersonalInfo(Callback<PersonalUserData> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<RequestUserData>() {
            @Override
            public ApiResponse<RequestUserData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "request_user", RequestUserData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                RequestUserParams params = new RequestUserParams();
                // Each request_user call asks with bindPhoneNumber set to true.
                params.bindPhoneNumber = true;
                Request.Builder builder = apiCallFactory.newRequest("request_user", params);
                // The device info decorates the builder, and whatever apply returns is the request
                // that gets sent.
                return deviceInfo.apply(builder);
            }

            @Override
            public void handleResponse(RequestUserData response) {
                // Only the user part of RequestUserData reaches the callback.
                callback.onSuccess(response.user);
            }
        });
        return disposable;
    }

    public final Cancellable checkChatAlias(String alias, ResultCallback<Object, CheckAliasError> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<Object>() {
            @Override
            public ApiResponse<Object> parseResponse(HttpResponse response) throws IOException {
                // The answer is decoded as a bare Object; a successful decode is all that signals
                // the alias is usable.
                return ApiCallFactory.parse(apiCallFactory, "check_alias", Object.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("check_alias", new CheckAliasParams(alias));
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // The string error.code, not the HTTP status, is mapped to a CheckAliasError;
                // onFailure's answer is returned.
                return callback.onFailure(CheckAliasError.Companion.fromCode(error.code));
            }

            @Override
            public void handleResponse(Object response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable uploadFile(Callback<FileUploadResponseData> callback, RequestBody body, String chatId, String messageId, String filename) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<FileUploadResponseData>() {
            @Override
            public ApiResponse<FileUploadResponseData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "media_upload/%s/%s/%s", FileUploadResponseData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                // Only the file name is URI-encoded: "my file.txt" becomes my%20file.txt, while
                // chatId and messageId are inserted unchanged.
                String path = String.format("media_upload/%s/%s/%s", chatId, messageId, Uri.encode(filename));
                return fileCallFactory.newUploadRequest(path, body);
            }

            @Override
            public void handleResponse(FileUploadResponseData response) {
                callback.onSuccess(response);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // A plain Callback is not told of errors and yields false; an ErrorCallback is
                // told the status.
                return tellError(callback, error.status);
            }

            @Override
            public void onFailure() {
                // No answer after the retries: -1.
                tellError(callback, -1);
            }
        });
        return disposable;
    }

    public final Cancellable contactsDownload(Callback<ContactData[]> callback, ContactsDownloadParam param) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ContactData[]>() {
            @Override
            public ApiResponse<ContactData[]> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "list_contacts", ContactData[].class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                // The ContactsDownloadParam is sent as-is to list_contacts, and the answer is a
                // bare array of ContactData.
                return apiCallFactory.newRequest("list_contacts", param);
            }

            @Override
            public void handleResponse(ContactData[] response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable uploadVoiceFile(Callback<FileUploadResponseData> callback, RequestBody body, String chatId, boolean recognized) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<FileUploadResponseData>() {
            @Override
            public ApiResponse<FileUploadResponseData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "voice_upload/%s", FileUploadResponseData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                // The flag travels as a string map, so true gives {"recognized": "true"} next to
                // the audio body.
                RecognizedFlagsMap params = new RecognizedFlagsMap(recognized);
                // chatId is inserted into the path without encoding.
                String path = String.format("voice_upload/%s", chatId);
                return fileCallFactory.newUploadRequestWithParams(path, body, params);
            }

            @Override
            public void handleResponse(FileUploadResponseData response) {
                callback.onSuccess(response);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // As in uploadFile, only an ErrorCallback hears the status.
                return tellError(callback, error.status);
            }

            @Override
            public void onFailure() {
                // No answer after the retries: -1.
                tellError(callback, -1);
            }
        });
        return disposable;
    }

    /**
     * Returns the call as ContactsUploadCall rather than Cancellable (its cancelRequest ends it unanswered).
     */
    public final ContactsUploadCall uploadContacts(ErrorCallback<ContactsUploadData.Record[]> callback, ContactsUploadParam param) {
        HttpRetrier retrier = this.retrierFactory.create(new ResponseHandler<ContactsUploadData.Record[]>() {
            @Override
            public ApiResponse<ContactsUploadData.Record[]> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "upload_contacts", ContactsUploadData.Record[].class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("upload_contacts", param);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // onError's answer is returned to the retrier.
                return callback.onError(error.status);
            }

            @Override
            public void handleResponse(ContactsUploadData.Record[] response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure() {
                // No answer (the retries are spent, or the request was cancelled): no records.
                callback.onSuccess(null);
            }
        });
        // The retrier is wrapped rather than returned as a Cancellable; callers therefore must
        // handle the null records that onFailure delivers as a success.
        return new ContactsUploadCall(retrier);
    }

    public final Cancellable createPrivateChat(ChatCallback callback, String with) {
        // Defaults checkRestrictions to true, so a 403 also notifies privacyRestrictions.
        return createPrivateChat(callback, with, true);
    }

    public final Cancellable createPrivateChat(ChatCallback callback, String with, boolean checkRestrictions) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<CreatePrivateChatData>() {
            @Override
            public ApiResponse<CreatePrivateChatData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "create_private_chat", CreatePrivateChatData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("create_private_chat", new CreatePrivateChatParam(with));
            }

            @Override
            public void handleResponse(CreatePrivateChatData response) {
                // Unlike the chat-info lookups, this call passes the other user's data alongside
                // the chat.
                callback.onChatReady(response.chat, response.user);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // A 403 always maps to PRIVACY_RESTRICTIONS, but privacyRestrictions is notified
                // only when checkRestrictions is set. For example, 403 with false gives the error
                // type without the notification; any other status gives GENERIC.
                boolean restricted = error.status == 403;
                if (checkRestrictions && restricted) {
                    privacyRestrictions.notifyRestricted();
                }
                callback.onError(restricted ? ErrorType.PRIVACY_RESTRICTIONS : ErrorType.GENERIC);
                // The handler answers true for every error status.
                return true;
            }
        });
        return disposable;
    }

    /**
     * Assembles a DownloadTask from this API's file factory, retrier factory, cache, progress
     * source and reporter, and starts it. url and queryParams are handed over unchanged.
     */
    public final DownloadTask createRequest(String url, Iterable<? extends QueryParam> queryParams, boolean useBigTimeout, Callback<String> callback) {
        // The query parameters are passed through a raw Iterable cast. The task is started before
        // it is returned, so the caller gets a task already running.
        DownloadTask task = new DownloadTask(url, (Iterable) queryParams, useBigTimeout, this.fileCallFactory, this.retrierFactory, this.cacheManager, callback, this.fileProgress, this.downloadReporter);
        task.start();
        return task;
    }

    public final <T extends Bucket> Cancellable getBucket(Class<T> clazz, Function1<? super T, Unit> callback, Bucket.GetParams params) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<T>() {
            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_bucket", params);
            }

            @Override
            public ApiResponse<T> parseResponse(HttpResponse response) throws IOException {
                ApiResponse result = ApiCallFactory.parse(apiCallFactory, "get_bucket", BucketsData.class, response, null, 8, null);
                if (result.isSuccess()) {
                    // findBucket selects by class; an answer missing that bucket, or any failed
                    // parse, becomes the argument-less ApiResponse.error(), so no status is
                    // carried.
                    Bucket bucket = ((BucketsData) result.getResponse()).findBucket(clazz);
                    if (bucket != null) {
                        ApiResponse success = ApiResponse.successResponse(bucket);
                        return success;
                    }
                }
                ApiResponse failure = ApiResponse.error();
                return failure;
            }

            @Override
            public void handleResponse(T bucket) {
                // The callback is called only with a found bucket; there is no handleError
                // override.
                callback.invoke(bucket);
            }
        });
        return disposable;
    }

    /**
     * Every failure is collapsed to GENERIC: a server error, and a successful answer with no
     * chats.
     */
    public final Cancellable getChatInfo(ChatCallback callback, String chatId) {
        String[] chatIds = {chatId};
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GetChatInfoData>() {
            @Override
            public ApiResponse<GetChatInfoData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_chats_info", GetChatInfoData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_chats_info", new GetChatInfoParam(chatIds));
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                callback.onError(ErrorType.GENERIC);
                // After telling the callback, the handler answers false.
                return false;
            }

            @Override
            public void handleResponse(GetChatInfoData response) {
                ChatData[] chats = response.chats;
                if (chats.length == 0) {
                    callback.onError(ErrorType.GENERIC);
                    return;
                }
                // The user argument is always null here; only createPrivateChat supplies one.
                callback.onChatReady(chats[0], null);
            }
        });
        return disposable;
    }

    public final Cancellable getChatInfoByAlias(ChatCallback callback, String alias) {
        GetChatInfoByAlias params = new GetChatInfoByAlias(alias);
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GetChatInfoData>() {
            @Override
            public ApiResponse<GetChatInfoData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_chats_info", GetChatInfoData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_chats_info", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // Only a 404 is reported, as ALIAS_INVALID, with true returned. Other statuses
                // return false without any callback, so the caller hears nothing of them.
                if (error.status == 404) {
                    callback.onError(ErrorType.ALIAS_INVALID);
                    return true;
                }
                return false;
            }

            @Override
            public void handleResponse(GetChatInfoData response) {
                ChatData[] chats = response.chats;
                if (chats.length == 0) {
                    // An empty answer is treated like a 404: the alias is reported invalid.
                    callback.onError(ErrorType.ALIAS_INVALID);
                    return;
                }
                callback.onChatReady(response.chats[0], null);
            }
        });
        return disposable;
    }

    public final Cancellable getChatInfoByInviteHash(ChatCallback callback, String hash) {
        GetChatDataByInviteHashParams params = new GetChatDataByInviteHashParams(hash);
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GetChatInfoData>() {
            @Override
            public ApiResponse<GetChatInfoData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_chats_info", GetChatInfoData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_chats_info", params);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // Only a 404 becomes INVITE_LINK_INVALID; other statuses return false and do not
                // reach the callback.
                if (error.status == 404) {
                    callback.onError(ErrorType.INVITE_LINK_INVALID);
                    return true;
                }
                return false;
            }

            @Override
            public void handleResponse(GetChatInfoData response) {
                ChatData[] chats = response.chats;
                if (chats.length == 0) {
                    // An empty chats array is treated the same as a 404.
                    callback.onError(ErrorType.INVITE_LINK_INVALID);
                    return;
                }
                callback.onChatReady(response.chats[0], null);
            }
        });
        return disposable;
    }

    public final Cancellable getChatMutingsBucket(Callback<ChatMutingsBucket> callback, Bucket.GetParams params) {
        // Adapts the Callback to getBucket's Function1, using the caller's GetParams.
        return getBucket(ChatMutingsBucket.class, bucket -> {
            callback.onSuccess(bucket);
            return Unit.INSTANCE;
        }, params);
    }

    public final Cancellable getChatParticipants(ChatParticipantsParams params, Callback<ChatParticipantsData> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ChatParticipantsData>() {
            @Override
            public ApiResponse<ChatParticipantsData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_chat_members", ChatParticipantsData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                // Only success reaches the plain Callback; errors are left to the base handler.
                return apiCallFactory.newRequest("get_chat_members", params);
            }

            @Override
            public void handleResponse(ChatParticipantsData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable getChatSettings(String chatId, Callback<ChatSettingsParams> callback) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<ChatSettingsParams>() {
            @Override
            public ApiResponse<ChatSettingsParams> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_chat_settings", ChatSettingsParams.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                // The parameters are built from chatId each time the request is built.
                return apiCallFactory.newRequest("get_chat_settings", new GetChatSettingsParams(chatId));
            }

            @Override
            public void handleResponse(ChatSettingsParams response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    public final Cancellable getChatsInfo(ErrorCallback<GetChatInfoData> callback, String[] chatIds) {
        Cancellable disposable = this.retrierFactory.create(new ResponseHandler<GetChatInfoData>() {
            @Override
            public ApiResponse<GetChatInfoData> parseResponse(HttpResponse response) throws IOException {
                return ApiCallFactory.parse(apiCallFactory, "get_chats_info", GetChatInfoData.class, response, null, 8, null);
            }

            @Override
            public Request.Builder buildRequest() {
                return apiCallFactory.newRequest("get_chats_info", new GetChatInfoParam(chatIds));
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                // onError only observes the status; the base handler's answer is returned.
                callback.onError(error.status);
                return super.handleError(error);
            }

            @Override
            public void handleResponse(GetChatInfoData response) {
                callback.onSuccess(response);
            }
        });
        return disposable;
    }

    /** A caller that hears errors (an ErrorCallback) is told the status; what it answers, or false. */
    private static boolean tellError(Callback<?> callback, int status) {
        return callback instanceof ErrorCallback && ((ErrorCallback<?>) callback).onError(status);
    }

    public interface Callback<T> {
        /**
         * Plain callbacks receive only successes. Whether errors are forwarded depends on each
         * method's handleError, and tellError tests for the ErrorCallback subtype.
         */
        void onSuccess(T t);
    }

    public interface ErrorCallback<T> extends Callback<T> {
        /**
         * The boolean is passed back, unchanged, as handleError's answer in most methods that use
         * it.
         */
        boolean onError(int code);

        /** The call ended unanswered (no connection after its retries). */
        default void onFailure() {
        }
    }

    public interface ResultCallback<T, E> {
        void onSuccess(T t);

        /**
         * Its boolean answer is returned as handleError's result in purgeContacts and
         * checkChatAlias.
         */
        boolean onFailure(E error);
    }

    public interface ChatCallback {
        void onError(ErrorType errorType);

        /**
         * userData is null except from createPrivateChat.
         */
        void onChatReady(ChatData chatData, UserData userData);
    }

    public interface ChatInfoCallback {
        void onError(int code);

        /**
         * chatData is null when the server returns no chat for the id.
         */
        void onSuccess(ChatData chatData);
    }

    public interface BucketCallback<T extends Bucket> {
        void onSuccess(T t);

        /**
         * Called for a 409 from set_bucket, that is, when the sent bucket version does not match
         * the server's.
         */
        void onConflict();

        /**
         * The default ignores every other set_bucket error, so callers that do not override it
         * only learn of successes and conflicts.
         */
        default void onError() {
        }
    }
}
