/*
 * Has the fragment's view model resolve its location from the location name, passing null when
 * that name is null or empty.
 */
package app.ui2

suspend fun FeedingLoadDataCoroutine(feedingFragment: FeedingPageFragment){
    val toto = feedingFragment.viewModel
    if (!toto.locationName.value.isNullOrEmpty()){
        feedingFragment.viewModel.resolveLocation(feedingFragment.viewModel.locationName.value)
    }else{
        feedingFragment.viewModel.resolveLocation(null)
    }
}
