package unnamed

/** How an avatar without a picture is drawn (AvatarCreator.createAvatar): a letter on a colour. */
class Style(val letter: String, val colorKey: String) {
    companion object {
        /** The placeholder of a request: its name's first letter on the colour of its colour key. */
        @JvmStatic
        fun from(placeholder: AvatarRequest.Placeholder): Style =
            Style(AvatarLetters.firstLetter(placeholder.userName), placeholder.colorKey)
    }
}
