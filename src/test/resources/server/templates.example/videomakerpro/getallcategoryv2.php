["Love","Empty"]
