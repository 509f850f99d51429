package com.sytenix.tasks.exportvectortiles

import com.sytenix.internal.jni.CoreEsriVectorTilesDownloadOption

/**
 * The download options for the exported [VectorTileCache]. Currently two options
 * are supported to provide downloaded vector tiles that link to:
 *
 * - Fonts hosted on the original service: EsriVectorTilesDownloadOption#USE_ORIGINAL_SERVICE.
 *
 * - A reduced set of fonts: EsriVectorTilesDownloadOption#USE_REDUCED_FONTS_SERVICE.
 */
public sealed class EsriVectorTilesDownloadOption
/**
 * The constructor is private, so UseOriginalService and UseReducedFontsService are the only
 * instances, and each wraps one fixed core value.
 */
private constructor(
  /**
   * The internal core EsriVectorTilesDownloadOption instance.
   */
  internal val coreEsriVectorTilesDownloadOption: CoreEsriVectorTilesDownloadOption
) {
    /**
     * It uses the fonts of the original service.
     */
    public object UseOriginalService : EsriVectorTilesDownloadOption(CoreEsriVectorTilesDownloadOption.USEORIGINALSERVICE)

    /**
     * It uses the service with a reduced set of fonts.
     */
    public object UseReducedFontsService : EsriVectorTilesDownloadOption(CoreEsriVectorTilesDownloadOption.USEREDUCEDFONTSSERVICE)

    /**
     * A factory object used to convert [CoreEsriVectorTilesDownloadOption]
     * to its corresponding public [EsriVectorTilesDownloadOption] subclass.
     */
    internal object Factory {

        /**
         * Converts the [CoreEsriVectorTilesDownloadOption] instance to a corresponding
         * [EsriVectorTilesDownloadOption].
         *
         * @param coreEsriVectorTilesDownloadOption the [CoreEsriVectorTilesDownloadOption] to be converted
         * .
         * @return [EsriVectorTilesDownloadOption] instance
         */
        fun convertToPublic(coreEsriVectorTilesDownloadOption: CoreEsriVectorTilesDownloadOption): EsriVectorTilesDownloadOption {
           // With no else branch, this when must cover every core value, so a new core value needs
           // its own branch here. Each call returns one of the two singleton objects.
           return when(coreEsriVectorTilesDownloadOption) {
               CoreEsriVectorTilesDownloadOption.USEORIGINALSERVICE -> UseOriginalService
               CoreEsriVectorTilesDownloadOption.USEREDUCEDFONTSSERVICE -> UseReducedFontsService
           }
        }

    }
}
