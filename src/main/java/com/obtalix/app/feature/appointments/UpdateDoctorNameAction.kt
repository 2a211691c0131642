package com.obtalix.app.feature.appointments

/**
 * The cast happens at invoke, not construction, so a non-AppointmentsViewModel receiver fails
 * late.
 */
internal class UpdateDoctorNameAction(
    private val receiver: Any
) : Function1<String, Unit> {
    override fun invoke(doctorName: String) {
        (receiver as AppointmentsViewModel).updateDoctorName(doctorName)
    }
}
