/*
 * Holds the shared parts of an image pipeline — memory and disk caches, the cache key factory,
 * byte pools, an executor supplier, a transcoder and decoder settings — and hands out producer
 * objects built from them. Most create methods take a next or input producer and wrap it, so
 * callers build a chain by nesting calls. Producers that take no producer argument, such as the
 * local asset, content, file and resource ones, start a chain. Fields are set once in the
 * constructor, and several producers are given the same cache and key-factory instances.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.facebook.imagepipeline.producers.LocalExifThumbnailProducer;

public class ImagePipelineProducerFactory {
    public final boolean decodeCancellationEnabled;
    public final boolean downsampleEnabled;
    public final wp0 fileCacheFactory;
    public final sy9 byteArrayPool;
    public final z56 pooledByteBufferFactory;
    public final l84 executorSupplier;
    public final jo9 transcoderFactory;
    public final boolean resizeAndRotateEnabled;
    /**
     * Keys of type fr0 map to b32 values here and to io9 values in encodedMemoryCache. Producers
     * take whichever cache matches their stage.
     */
    public final gn7<fr0, b32> bitmapMemoryCache;
    public final gn7<fr0, io9> encodedMemoryCache;
    public final co0 bufferedDiskCache;
    public final co0 smallImageDiskCache;
    public final gr0 cacheKeyFactory;
    public final sj9 platformDecoder;
    /**
     * Taken from the application context, so the factory keeps no reference to the context passed
     * to the constructor.
     */
    public ContentResolver contentResolver;
    public Resources resources;
    public AssetManager assetManager;
    /**
     * Filled from the cacheSize parameter, while decodedHeight is filled from progressiveScan.
     * Only createResizeAndRotateProducer reads the two.
     */
    public final int decodedWidth;
    public final int decodedHeight;
    public boolean useDownsampling;
    /**
     * Two separate zl0 instances, both sized by bitmapCacheKeySize. createThumbnailBranchProducer
     * and createScaleProducer receive both.
     */
    public final zl0<fr0> bitmapCacheKeys;
    public final zl0<fr0> encodedCacheKeys;
    public final int progressiveScanLimit;
    public final f32 imageDecoderConfig;
    public final boolean resizeWhileDecoding;

    public ImagePipelineProducerFactory(Context context, wp0 fileCacheFactory, z56 pooledByteBufferFactory, sy9 byteArrayPool, boolean downsampleEnabled, boolean resizeAndRotateEnabled, boolean decodeCancellationEnabled, l84 executorSupplier, jo9 transcoderFactory, gn7<fr0, b32> bitmapMemoryCache, gn7<fr0, io9> encodedMemoryCache, co0 bufferedCache, co0 smallImageBufferedCache, gr0 cacheKeyFactory, sj9 platformDecoder, int cacheSize, int progressiveScan, boolean useDownsampling, int progressiveScanLimit, f32 imageDecoderConfig, boolean resizeWhileDecoding, int bitmapCacheKeySize) {
        this.contentResolver = context.getApplicationContext().getContentResolver();
        this.resources = context.getApplicationContext().getResources();
        this.assetManager = context.getApplicationContext().getAssets();
        this.fileCacheFactory = fileCacheFactory;
        this.pooledByteBufferFactory = pooledByteBufferFactory;
        this.byteArrayPool = byteArrayPool;
        this.downsampleEnabled = downsampleEnabled;
        this.resizeAndRotateEnabled = resizeAndRotateEnabled;
        this.decodeCancellationEnabled = decodeCancellationEnabled;
        this.executorSupplier = executorSupplier;
        this.transcoderFactory = transcoderFactory;
        this.bitmapMemoryCache = bitmapMemoryCache;
        this.encodedMemoryCache = encodedMemoryCache;
        this.bufferedDiskCache = bufferedCache;
        this.smallImageDiskCache = smallImageBufferedCache;
        this.cacheKeyFactory = cacheKeyFactory;
        this.platformDecoder = platformDecoder;
        this.bitmapCacheKeys = new zl0<>(bitmapCacheKeySize);
        this.encodedCacheKeys = new zl0<>(bitmapCacheKeySize);
        this.decodedHeight = progressiveScan;
        this.decodedWidth = cacheSize;
        this.useDownsampling = useDownsampling;
        this.progressiveScanLimit = progressiveScanLimit;
        this.imageDecoderConfig = imageDecoderConfig;
        this.resizeWhileDecoding = resizeWhileDecoding;
    }

    /**
     * Static and uses no factory state, like createTwoSourceProducer.
     */
    public static ta createBackgroundProducer(iv9<n14> nextProducer) {
        return new ta(nextProducer);
    }

    public static cm0 createTwoSourceProducer(iv9<n14> inputProducer1, iv9<n14> inputProducer2) {
        return new cm0(inputProducer1, inputProducer2);
    }

    public qp9 createPostprocessorProducer(iv9<e32<b32>> nextProducer) {
        return new qp9(this.bitmapMemoryCache, this.cacheKeyFactory, nextProducer);
    }

    /**
     * Uses executorSupplier.e(), as do the decode, partial-decode and media-variations producers.
     */
    public sp9 createBitmapPrefetchProducer(iv9<e32<b32>> nextProducer) {
        return new sp9(nextProducer, this.platformDecoder, this.executorSupplier.e());
    }

    /**
     * The local producers that read device data (asset, content, file, video, resource and file
     * thumbnail) all run on executorSupplier.f(); the EXIF thumbnail producer uses g() instead.
     */
    public a4a createLocalVideoThumbnailProducer() {
        return new a4a(this.executorSupplier.f(), this.transcoderFactory, this.contentResolver);
    }

    public fqa createDecodeProducer(iv9<n14> inputProducer, boolean thumbnailPrefetch, s96 imageDecodeOptions) {
        return new fqa(this.executorSupplier.e(), this.transcoderFactory, inputProducer, thumbnailPrefetch, imageDecodeOptions);
    }

    public <T> svc<T> createThrottlingProducer(iv9<T> inputProducer) {
        // The value 5 is fixed here; callers cannot change it.
        return new svc<>(5, this.executorSupplier.a(), inputProducer);
    }

    public bwc createFirstAvailableProducer(cwc<n14>[] producers) {
        return new bwc(producers);
    }

    public s9e createPartialDecodeProducer(iv9<n14> nextProducer) {
        return new s9e(this.executorSupplier.e(), this.transcoderFactory, nextProducer);
    }

    /**
     * The declared return type is the general iv9, so callers do not see the concrete ysc type.
     */
    public <T> iv9<T> createDelayedProducer(iv9<T> nextProducer, zsc schedulingDelayMs) {
        return new ysc<>(nextProducer, schedulingDelayMs);
    }

    public ih0 createBitmapMemoryCacheProducer(iv9<e32<b32>> nextProducer) {
        return new ih0(this.bitmapMemoryCache, this.cacheKeyFactory, nextProducer);
    }

    public kh0 createEncodedCacheProducer(iv9<e32<b32>> nextProducer) {
        return new kh0(this.cacheKeyFactory, nextProducer);
    }

    public lh0 createBitmapDiskCacheProducer(iv9<e32<b32>> nextProducer) {
        return new lh0(this.bitmapMemoryCache, this.cacheKeyFactory, nextProducer);
    }

    public ph0 createResizeAndRotateProducer(iv9<e32<b32>> nextProducer) {
        // Passes decodedWidth, decodedHeight and useDownsampling as stored. useDownsampling is
        // non-final, so a later change affects producers created after it.
        return new ph0(nextProducer, this.decodedWidth, this.decodedHeight, this.useDownsampling);
    }

    public qh0 createThumbnailBranchProducer(iv9<e32<b32>> inputProducer) {
        // The only producer besides createScaleProducer that gets both key sets along with both
        // disk caches.
        return new qh0(this.encodedMemoryCache, this.bufferedDiskCache, this.smallImageDiskCache, this.cacheKeyFactory, this.bitmapCacheKeys, this.encodedCacheKeys, inputProducer);
    }

    public ux2 createDataUriProducer() {
        return new ux2(this.transcoderFactory);
    }

    public q23 createDecoderProducer(iv9<n14> inputProducer) {
        // Receives most of the decoding settings, with the last two arguments fixed to null and
        // tfc.b. It runs on executorSupplier.d().
        return new q23(this.fileCacheFactory, this.executorSupplier.d(), this.pooledByteBufferFactory, this.byteArrayPool, this.downsampleEnabled, this.resizeAndRotateEnabled, this.decodeCancellationEnabled, inputProducer, this.progressiveScanLimit, this.imageDecoderConfig, null, tfc.b);
    }

    public rc3 createVideoProducer(iv9<e32<b32>> nextProducer) {
        return new rc3(nextProducer, this.executorSupplier.c());
    }

    public kj3 createPostprocessedBitmapProducer(iv9<n14> inputProducer) {
        // createPostprocessedBitmapProducer and createResizeProducer receive the same two disk
        // caches and the same key factory, differing only in the class they build.
        return new kj3(this.bufferedDiskCache, this.smallImageDiskCache, this.cacheKeyFactory, inputProducer);
    }

    public oj3 createResizeProducer(iv9<n14> nextProducer) {
        return new oj3(this.bufferedDiskCache, this.smallImageDiskCache, this.cacheKeyFactory, nextProducer);
    }

    public k14 createBitmapProbeProducer(iv9<n14> nextProducer) {
        // resizeWhileDecoding is read only here.
        return new k14(this.cacheKeyFactory, this.resizeWhileDecoding, nextProducer);
    }

    public q14 createTranscodeProducer(iv9<n14> nextProducer) {
        return new q14(this.encodedMemoryCache, this.cacheKeyFactory, nextProducer);
    }

    public s14 createScaleProducer(iv9<n14> nextProducer) {
        return new s14(this.bufferedDiskCache, this.smallImageDiskCache, this.cacheKeyFactory, this.bitmapCacheKeys, this.encodedCacheKeys, nextProducer);
    }

    public r47 createLocalAssetProducer() {
        return new r47(this.executorSupplier.f(), this.transcoderFactory, this.assetManager);
    }

    public z47 createLocalContentProducer() {
        return new z47(this.executorSupplier.f(), this.transcoderFactory, this.contentResolver);
    }

    public a57 createLocalFileProducer() {
        return new a57(this.executorSupplier.f(), this.transcoderFactory, this.contentResolver);
    }

    public LocalExifThumbnailProducer createLocalExifThumbnailProducer() {
        return new LocalExifThumbnailProducer(this.executorSupplier.g(), this.transcoderFactory, this.contentResolver);
    }

    public e57 createLocalVideoProducer() {
        return new e57(this.executorSupplier.f(), this.transcoderFactory);
    }

    public m57 createLocalResourceProducer() {
        return new m57(this.executorSupplier.f(), this.transcoderFactory, this.resources);
    }

    public p57 createMediaVariationsProducer() {
        return new p57(this.executorSupplier.e(), this.contentResolver);
    }

    public r57 createLocalFileThumbnailProducer() {
        return new r57(this.executorSupplier.f(), this.contentResolver);
    }

    public iv9<n14> createUriFetchProducer(ui8 imageRequest) {
        // Starts from a request object rather than wrapping another producer, and returns it as
        // the general iv9<n14>.
        return new ti8(this.transcoderFactory, this.fileCacheFactory, imageRequest);
    }

    public s09 createEncodedMemoryCacheProducer(iv9<n14> nextProducer) {
        // Uses only bufferedDiskCache; smallImageDiskCache is not passed here.
        return new s09(this.bufferedDiskCache, this.cacheKeyFactory, this.transcoderFactory, this.fileCacheFactory, nextProducer);
    }
}
