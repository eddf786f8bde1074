package app.params

/** The name the purchase screen uses for the acknowledgement request. */
typealias AcknowledgeParams = common.AcknowledgeParams
