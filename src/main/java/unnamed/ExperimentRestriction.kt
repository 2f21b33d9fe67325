package unnamed

/** A condition an experiment's value holds under (the restriction the server sends with it). */
class ExperimentRestriction(val key: String, val value: String)
