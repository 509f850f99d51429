/*
 * Shows one flip card per entry in the view model's tags, binding each row as either a licence
 * hard card or a vessel registration card. onBindViewHolder reads the tag for the position, shows
 * the matching card layout, and fills in the selected customer's details from the view model. The
 * front and back images of each card go through FlipCardHolder.loadImage, which prefers a bitmap
 * from findCardType, then the tag's URL, then a URL from the shared ConfigHolder. Clicks on the
 * card root go to ClickRouter with the holder, and the per-holder isFlipped flag belongs to that
 * holder alone.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainContentBinding
import app.harvest.CustomerSelectionViewModel
import app.listeners.ClickRouter
import config.ConfigHolder
import com.talderix.gooutdoors.services.DataManager
import com.iotb.gooutdoorsBHS.R
import harvest.DateFormats
import harvest.Utilities
import java.time.LocalDate
import java.time.ZoneId

class FlipCards(val viewModel: CustomerSelectionViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // A null tag list counts as zero cards.
        return viewModel.tags.value?.size ?: 0
    }
    inner class FlipCardHolder(val binding: MainContentBinding) : RecyclerView.ViewHolder(binding.root) {
        var isFlipped = false

        // Shows the bitmap if there is one, else the URL, else only the page background colour.
        fun loadImage(imageView: ImageView, image: Bitmap?, url: String?) {
            // Both image paths cross-fade over 300 ms into whatever the view showed before.
            val transition = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
            val resources = binding.root.resources
            // The background colour is resolved against a new empty theme rather than the
            // activity's theme.
            val color = ColorDrawable(resources.getColor(R.color.pageBackground, resources.newTheme()))
            // With neither a bitmap nor a URL, Glide loads the plain colour, so a reused view does
            // not keep the previous card's image.
            if (image == null && url == null) {
                com.bumptech.glide.Glide.with(binding.root.context).load(color).into(imageView)
                return
            }
            (
                    if (image == null)
                        com.bumptech.glide.Glide.with(binding.root.context).asDrawable()
                            .load(url)
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(transition))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    else com.bumptech.glide.Glide.with(binding.root.context).asDrawable()
                        .load(image)
                        .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(transition))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)

            ).into(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: MainContentBinding = MainContentBinding.inflate(inflater, parent, false)
        return FlipCardHolder(binding)
    }

    /**
     * Each bind sets both images, the visibility of both layouts and every text field again,
     * because holders are reused across positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val flipCardHolder = holder as FlipCardHolder
        val binding = flipCardHolder.binding
        binding.clearState()
        binding.refreshVisibility()
        val licenseCard = binding.hardCardsItem
        val vesselCard = binding.actionBarItem
        val tag = viewModel.tags.value?.get(position)
        binding.constraintRoot.requestFocus()
        // A fresh ClickRouter is attached on every bind, so it always refers to the holder that
        // now shows this position.
        binding.constraintRoot.setOnClickListener(ClickRouter(1, flipCardHolder))
        val parent = binding.root
        val scale = parent.context.resources.displayMetrics.density
        // Camera distance grows with screen density, so the flip rotation looks the same on each
        // screen; at density 3.0 this is 24000 pixels.
        licenseCard.iconView.cameraDistance = 8000 * scale
        binding.contentImage.cameraDistance = 8000 * scale
        val licenseView = licenseCard.root
        val vesselView = vesselCard.root
        var checkedState: String? = ""
        // When the tag is null or is neither kind of card, neither branch runs and no card content
        // is bound.
        if (tag != null && tag.isLicenseCard) {
            licenseView.visibility = View.VISIBLE
            vesselView.visibility = View.GONE
            // A null result from findCardType leaves the image null, so loadImage falls back to
            // the URL passed with it.
            val image = viewModel.findCardType(position, Int.MIN_VALUE)?.getFrontSideImage(parent.context)
            // The front URL comes from the tag first and from the configured licence front only
            // when the tag has none.
            flipCardHolder.loadImage(
                licenseCard.iconView,
                image,
                tag.frontSideUrl ?: ConfigHolder.config?.goOutdoorsLicenseSettings?.hardCardSettings?.licenseFront
            )
            flipCardHolder.loadImage(
                binding.contentImage,
                viewModel.findCardType(position, Int.MIN_VALUE)?.getBackSideImage(parent.context),
                tag.backSideUrl ?: ConfigHolder.config?.goOutdoorsLicenseSettings?.hardCardSettings?.licenseBack
            )
            // A card with no licences gets a null adapter, which clears any date list a reused row
            // still showed.
            val dateRangeAdapter =
                if (tag.licenses != null)
                    DateRangeAdapter(tag.licenses)
                else null
            licenseCard.itemList.run {
                this.adapter = dateRangeAdapter
                layoutManager = LinearLayoutManager(context)
            }
            // This runs only when licences is non-null, which is also the case in which the
            // adapter set above is a DateRangeAdapter, and it announces all of them as inserted
            // from index 0.
            tag.licenses?.size?.let {
                (licenseCard.itemList.adapter as DateRangeAdapter).notifyItemRangeInserted(
                    0,
                    it
                )
            }
            licenseCard.descriptionView.text = viewModel.selectedCustomer.name
            val config = viewModel.config
            // The DOB suffix starts with two spaces and follows the MM/dd/yyyy pattern, and it is
            // added only when the settings enable it.
            val additionalTitle = if (config.goOutdoorsLicenseSettings!!.showHardCardDOB)
                "  DOB: ${DateFormats.DateFormatter.format(
                    viewModel.selectedCustomer.birthDate,
                    "MM/dd/yyyy"
                )}" else ""
            // The hunter-education flag comes from the stored customer list, matched by the
            // selected customer's id, and it shows only when that customer's certificate id is
            // present and is not "0".
            val hunterEd = if (config.goOutdoorsLicenseSettings!!.showHardCardHunterSafety) {
                val dataManager = DataManager(parent.context, null)
                val customerId = viewModel.selectedCustomer.customerId
                val customer = dataManager.customerAccounts.customerList.find {
                    it.customerId == customerId
                }
                if (customer != null) {
                    if (customer.hunterCert?.certificateId != null && customer.hunterCert?.certificateId != "0") {
                        " Hunter Ed: Y"
                    } else checkedState
                } else checkedState
            } else checkedState
            // With label ID, id 123, DOB shown and a certificate on file, the title reads "ID: 123
            // DOB: " plus the formatted date plus " Hunter Ed: Y".
            licenseCard.titleView.text =
                "${config.generalSettings.customerIdLabel}: ${viewModel.selectedCustomer.customerId}${additionalTitle}${hunterEd}"
            androidx.lifecycle.MutableLiveData<Boolean>().setValue(false)
            // The QR code encodes only the customer id as text.
            licenseCard.arrowView.setImageBitmap(
                Utilities.createQrBitmapSafe(
                    "${viewModel.selectedCustomer.customerId}"
                )
            )
        } else {
            // Vessel cards load their images through the same fallback chain, using the vessel
            // entries of the hard-card settings.
            if (tag != null && tag.isVesselCard) {
                licenseView.visibility = View.GONE
                vesselView.visibility = View.VISIBLE

                var image =
                    viewModel.findCardType(position, Int.MAX_VALUE)?.getFrontSideImage(parent.context)
                flipCardHolder.loadImage(
                    binding.contentImage,
                    image,
                    tag.frontSideUrl
                        ?: ConfigHolder.config?.goOutdoorsLicenseSettings?.hardCardSettings?.vesselBack
                )

                image = viewModel.findCardType(position, Int.MAX_VALUE)?.getBackSideImage(
                    parent.context
                )
                flipCardHolder.loadImage(
                    vesselCard.hardCardItemViewFront,
                    image,
                    tag.backSideUrl
                        ?: ConfigHolder.config?.goOutdoorsLicenseSettings?.hardCardSettings?.vesselFront
                )

                val vessel = tag.vessel
                // A vessel tag with no vessel data still shows the vessel layout with its images,
                // but the text fields are left as they were.
                if (vessel != null) {
                    with(vesselCard) {
                        make.text = vessel.make
                        year.text = vessel.year
                        expireDate.text =
                            DateFormats.DateFormatter.format(vessel.expireDate, "MM/dd/yyyy")
                        // With no hard-card settings, the expiry text colour is not set at all on
                        // this bind.
                        ConfigHolder.config?.goOutdoorsLicenseSettings?.hardCardSettings?.let {

                            val zonedDateTime =
                                vessel.expireDate.toInstant().atZone(ZoneId.systemDefault())
                                    .toLocalDate()
                            // The expiry date shows in black while today is before the expiry day
                            // plus the threshold; with a threshold of 30 it stays black until 30
                            // days after expiry and then turns red.
                            expireDate.setTextColor(
                                if (LocalDate.now()
                                        .isBefore(zonedDateTime.plusDays(it.expirationThresholdDays.toLong()))
                                )
                                    Color.BLACK else Color.RED
                            )

                        }
                        vehicleRegNum.text = vessel.vehicleRegNum
                        length.text = vessel.length
                        type.text = vessel.type
                        hull.text = vessel.hull
                        usageType.text = vessel.usageType
                        thrust.text = vessel.thrust
                        engine.text = vessel.engine
                        fuel.text = vessel.fuel
                        titled.text = vessel.titled
                        ownerType.text = vessel.ownerType
                        hullId.text = vessel.hullId
                        val bindCustomer = viewModel.selectedCustomer
                        customerId.text = bindCustomer.customerId.toString()
                        name.text = bindCustomer.name
                        // The second address line is added after a comma only when it is
                        // non-empty.
                        address.text = bindCustomer.address1 +
                                if (bindCustomer.address2.isNullOrEmpty()) checkedState
                                else ", ${bindCustomer.address2}"
                        cityStateZip.text =
                            "${bindCustomer.city} ${bindCustomer.state} ${bindCustomer.zipCode}"
                    }
                }
            }
        }
    }
}
