package app.model2

/**
 * The regulations list as the server sends it: a JSON array of items.
 */
class RegulationList : ArrayList<HuntingRegulationsResponseItem>()
